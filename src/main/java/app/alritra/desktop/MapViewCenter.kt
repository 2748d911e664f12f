/*
 * Returns without touching scale or pan unless there is a selected item whose map position has a
 * map id equal to the current one.
 */
package app.alritra.desktop

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

import app.alritra.data.Item

import kotlin.math.max

// Centers the map on the selected item's position, if it is on the shown map,
// zooming in to at least 2.2x.
internal fun mapViewCenter(
    selected: Item?,
    mapId: MutableState<String>,
    boxW: Float,
    baseX: Float,
    fit: Float,
    boxH: Float,
    baseY: Float,
    scale: MutableFloatState,
    pan: MutableState<Offset>,
) {
    val pos = selected?.map ?: return
    if (pos.m != mapId.value) return
    scale.floatValue = max(scale.floatValue, 2.2f)
    // Pan uses the new scale so that the point lands at the box centre. For example, boxW 800,
    // baseX 100, x 50, fit 2 and scale 2.2 give 400 - 200*2.2 = -40.
    pan.value = Offset(
        boxW / 2 - (baseX + pos.x * fit) * scale.floatValue,
        boxH / 2 - (baseY + pos.y * fit) * scale.floatValue,
    )
}

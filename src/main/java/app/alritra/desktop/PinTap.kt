/*
 * Loops without end inside one pointer-event scope. On each release it maps the pointer back into
 * map pixels using the shared pan and scale states, finds the nearest pin, and passes it on only
 * if it lies inside a fixed on-screen radius. Pan and scale are read at release time, so taps
 * follow whatever transform other gestures have set.
 */
package app.alritra.desktop

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density

import app.alritra.data.Item

/**
 * Suspend extension on [PointerInputScope] that detects taps directly on map pins
 * and hands the nearest pin within the hit radius to [select].
 */
internal suspend fun PointerInputScope.awaitPinTap(
    baseX: Float,
    fit: Float,
    baseY: Float,
    density: Density,
    pins: List<Item>,
    select: (Item) -> Unit,
    pan: MutableState<Offset>,
    scale: MutableFloatState,
) = awaitPointerEventScope {
    while (true) {
        val event = awaitPointerEvent()
        if (event.type == PointerEventType.Release) {
            // Only the first pointer change is used; other pointers in a multi-touch release are
            // ignored.
            val upPos = event.changes.first().position
            // Convert screen → map-pixel by undoing pan, scale, base offset and fit
            val mapX = ((upPos.x - pan.value.x) / scale.floatValue - baseX) / fit
            val mapY = ((upPos.y - pan.value.y) / scale.floatValue - baseY) / fit
            // 14dp hit radius converted to map pixels
            val hitPx = 14f * density.density
            // Example: density 2, fit 0.5, scale 2 gives hitPx 28 and hitR 28 / 1 = 28 map pixels.
            val hitR = hitPx / (fit * scale.floatValue)
            // Every pin needs a non-null map or the assertion throws; an empty list yields null.
            val closest = pins.minByOrNull { p ->
                val dx = p.map!!.x - mapX; val dy = p.map!!.y - mapY
                dx * dx + dy * dy
            }
            if (closest != null) {
                val dx = closest.map!!.x - mapX; val dy = closest.map!!.y - mapY
                // Squared distances skip the square root, and a pin exactly on the radius is not
                // selected.
                if (dx * dx + dy * dy < hitR * hitR) select(closest)
            }
        }
    }
}

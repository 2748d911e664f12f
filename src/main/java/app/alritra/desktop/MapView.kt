/*
 * The map view: its pins, drag to pan, tap a pin to select, centred on the selection.
 */
package app.alritra.desktop

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.loadImageBitmap
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import app.alritra.data.Item
import app.alritra.data.MapInfo

/**
 * Renders nothing when no map in maps has an item of items placed on it.
 */
@Composable
fun MapView(maps: List<MapInfo>, items: List<Item>, selected: Item?, select: (Item) -> Unit) {
    val used = maps.filter { m -> items.any { it.map?.m == m.id } }
    if (used.isEmpty()) return
    // These three are keyed on used. When the set of maps changes, for example on a game switch,
    // they reset to the first map, scale 1 and no pan.
    val mapId = remember(used) { mutableStateOf(used.first().id) }
    val scale = remember(used) { mutableFloatStateOf(1f) }
    val pan = remember(used) { mutableStateOf(Offset.Zero) }
    // Picking another map always resets the zoom and pan.
    val show = { id: String -> mapId.value = id; scale.floatValue = 1f; pan.value = Offset.Zero }
    // Holds zero until the first measure. Until then fit is 0 and the image draws at zero size;
    // onSizeChanged then triggers a recomposition with the real size.
    val box = remember { mutableStateOf(IntSize.Zero) }
    val size = box.value
    // first() throws if no entry matches. mapId is reset with used, so it names one of its ids.
    val map = used.first { it.id == mapId.value }
    // The PNG is read once per map id, from maps/<id>.png on the class path.
    val image = remember(map.id) { res("maps/${map.id}.png").use { loadImageBitmap(it) } }
    val pins = items.filter { it.map?.m == map.id }
    // Scales the map to fit inside the canvas and centres it with letterboxing. For an 800×600
    // canvas and a 1000×600 map, fit = min(0.8, 1.0) = 0.8, baseX = 0 and baseY = (600 − 480) / 2
    // = 60.
    val fit = minOf(size.width / map.width.toFloat(), size.height / map.height.toFloat())
    val baseX = (size.width - map.width * fit) / 2
    val baseY = (size.height - map.height * fit) / 2
    // Reruns whenever the selection, the shown map or the canvas size changes. Note the argument
    // order: width, baseX and fit first, then height and baseY.
    LaunchedEffect(selected, mapId.value, size) {
        mapViewCenter(selected, mapId, size.width.toFloat(), baseX, fit, size.height.toFloat(), baseY, scale, pan)
    }
    // The map chips appear only when more than one map is in use.
    if (used.size > 1) Row { used.forEach { m -> FilterChip(m.id == map.id, { show(m.id) }, { Text(m.id) }) } }
    // clipToBounds keeps the panned or zoomed image inside the 260dp box. The tap handler restarts
    // when the geometry or pins change, so it sees current values. The drag handler is keyed only
    // on the pan state object.
    Canvas(
        Modifier.fillMaxWidth().height(260.dp).clipToBounds().onSizeChanged { box.value = it }.testTag("map")
            .pointerInput(pan) { mapViewDrag(pan) }
            .pointerInput(baseX, fit, baseY, pins) { awaitPinTap(baseX, fit, baseY, this, pins, select, pan, scale) },
    ) {
        // The pan applies after the scale. A point lands at pan + scale·(base + pos·fit); with fit
        // 0.8, base 0, scale 1 and no pan, a pin at x 700 lands at 560.
        translate(pan.value.x, pan.value.y) {
            scale(scale.floatValue, Offset.Zero) {
                drawImage(image, dstOffset = IntOffset(baseX.toInt(), baseY.toInt()),
                    dstSize = IntSize((map.width * fit).toInt(), (map.height * fit).toInt()))
                pins.forEach { p ->
                    val at = Offset(baseX + p.map!!.x * fit, baseY + p.map!!.y * fit)
                    // The radius is divided by the scale so each dot stays 6dp on screen at any
                    // zoom. The selected item's pin uses sun and the others use a fixed colour.
                    drawCircle(if (p == selected) sun else Color(0xFFD32F2F), 6.dp.toPx() / scale.floatValue, at)
                }
            }
        }
    }
}

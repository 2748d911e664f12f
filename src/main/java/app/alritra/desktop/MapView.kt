/*
 * Reads and writes of the map view's state: the shown map id, the zoom scale and the pan offset.
 */
package app.alritra.desktop

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal fun mapViewMapId(mapId: MutableState<String>): String = mapId.value
internal fun setScale(scale: MutableFloatState, v: Float) { scale.floatValue = v }
internal fun scaleOf(scale: MutableFloatState): Float = scale.floatValue
internal fun setPan(pan: MutableState<Offset>, o: Offset) { pan.value = o }
internal fun panOf(pan: MutableState<Offset>): Offset = pan.value

/*
 * Adds each drag delta to the current pan and marks the pointer change consumed; the call suspends
 * while it detects gestures.
 */
package app.alritra.desktop

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.mapViewDrag(pan: MutableState<Offset>) = detectDragGestures(
    onDrag = { change, dragAmount ->
        change.consume()
        pan.value += dragAmount
    },
)

/*
 * Callback turning a pointer event and Long bounds into a Long, under a Density.
 */
package gestures

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.unit.Density

internal fun interface PointerEventHandler {
    fun Density.handle(event: PointerEvent, bounds: Long): Long
}

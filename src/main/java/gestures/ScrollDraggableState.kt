/*
 * Turns drag input into scrolling. drag() runs a block under the scroll logic's mutator mutex at
 * the given priority, and dragBy() feeds pixels through the current scope as user-input scroll
 * with overscroll.
 */
package gestures

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.a_2
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

internal class ScrollDraggableState(
    /** The [ScrollLogic] used by *this [ScrollDraggableState]* */
    var scrollLogic: ScrollLogic
) : ScrollableState, ScrollDragScope {

    /** The scope used for suspending scroll operations */
    var scrollScope: ScrollScope = a_2.d()

    override fun dragBy(pixels: Float) {
        with(scrollLogic) {
            scrollScope.scrollByWithOverscroll(
                offset = pixels.toOffset(),
                source = NestedScrollSource.UserInput
            )
        }
    }

    override suspend fun drag(dragPriority: MutatePriority, block: suspend ScrollDragScope.() -> Unit) {
        scrollLogic.mutatorMutex.mutateWith(scrollScope, dragPriority) {
            // Later dragBy calls scroll through this active scope.
            scrollScope = this
            block()
        }
    }
}

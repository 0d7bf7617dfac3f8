/*
 * Switches a ViewAnimator between content, loading and error children, chosen either by a
 * CardState or directly by child view ID. Setting state sets displayedChildId, which searches the
 * children for a matching ID and records it in stateViewId.
 */
package net.wellavik.launcher.presentation.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewAnimator
import app.res.ViewIds
import app.homescreen.CardState

class BetterViewAnimator(context: Context, attrs: AttributeSet) : ViewAnimator(context, attrs) {

    init {
        // With this off, only the shown child is measured, so the animator's size follows the
        // current child rather than the largest one.
        measureAllChildren = false
    }

    var stateViewId: Int = ViewIds.content
    var state: CardState = CardState.Idle
        set(value) {
            field = value
            // Empty and Loaded share the content view with Idle; every error state maps to the error view.
            displayedChildId = when (value) {
                CardState.Empty, CardState.Idle, CardState.Loaded -> ViewIds.content
                CardState.Loading -> ViewIds.loading
                is CardState.Error -> ViewIds.error
            }
        }

    var displayedChildId: Int
        get() = getChildAt(displayedChild).id
        set(id) {
            // Recorded before the lookup, so it changes even when the ID matches no child and the
            // setter then throws.
            stateViewId = id

            // Already showing this child, so nothing changes and no animation runs.
            if (displayedChildId == id) return
            for (i in 0 until childCount) {
                if (getChildAt(i).id == id) {
                    displayedChild = i
                    return
                }
            }
            // No child has this ID; the resource entry name is used in the message.
            val name = resources.getResourceEntryName(id)
            throw IllegalArgumentException("No view with ID $name")
        }
}

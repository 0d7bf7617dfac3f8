/*
 * Shows the screen dialog for each card state and, for ScrollTo, scrolls the list.
 */
package homescreen

import app.homescreen.CardState

class StateHandler(private val fragment: HomeFragment) : (CardState) -> Unit {

    override fun invoke(state: CardState) {
        // Without a binding, neither the dialog nor the scroll happens.
        fragment.accessBinding()?.let { binding ->
            fragment.showScreenDialog(binding, state)
        }
        if (state is CardState.ScrollTo) {
            // The scroll target is the selected tab index.
            fragment.accessBinding()?.recyclerView
                ?.scrollToPosition(fragment.getSelectedTabFromAccessor())
        }
    }
}

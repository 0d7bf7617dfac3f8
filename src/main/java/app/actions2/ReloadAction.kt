/*
 * A no-argument callback that only calls get() on the resettable view model.
 */
package app.actions2

import guestlist.card.ResettableViewModel

class ReloadAction(private val resettable: ResettableViewModel) : () -> Unit {
    override fun invoke() {
        resettable.get()
    }
}

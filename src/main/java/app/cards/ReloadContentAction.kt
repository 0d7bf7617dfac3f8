/*
 * Sets the resettable card's state to a Loading event before calling get, so the card shows
 * loading while it refetches.
 */
package app.cards

import livedata.Event
import app.homescreen.CardState
import guestlist.card.ResettableViewModel

internal class ReloadContentAction(private val viewModel: ResettableViewModel)
    : () -> Unit {
    override fun invoke() {
        viewModel.state.value = Event(CardState.Loading)
        viewModel.get()
    }
}

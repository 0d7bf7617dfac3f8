/*
 * Retry action for the dresses card that publishes a Loading state event before asking the view
 * model to fetch again with get().
 */
package app.cards

import app.dresses2.DressesCardViewModel
import app.homescreen.CardState
import livedata.Event

internal class DressesResetStateAction(private val viewModel: DressesCardViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.state.value = Event(CardState.Loading)
        viewModel.get()
    }
}

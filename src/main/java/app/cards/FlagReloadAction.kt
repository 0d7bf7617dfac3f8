/*
 * Retry action for the flag card: marks it Loading, then reloads it with the home view model's
 * cardFlag, or false when that is unset.
 */
package app.cards

import livedata.Event
import app.flagcard.FlagCardViewModel
import app.homescreen.CardState

internal class FlagReloadAction(private val viewModel: FlagCardViewModel,
                                private val adapter: HomeCardsAdapter)
    : () -> Unit {
    override fun invoke() {
        viewModel.state.value = Event(CardState.Loading)
        viewModel.load(adapter.homeViewModel.cardFlag.value ?: false)
    }
}

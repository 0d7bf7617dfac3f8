/*
 * Marks the reward card Loading, wrapped in an Event, then asks its view model to fetch again
 * through get.
 */
package app.cards

import livedata.Event
import app.homescreen.CardState
import reward.card.RewardCardViewModel

internal class RefreshOnStartAction(private val viewModel: RewardCardViewModel)
    : () -> Unit {
    override fun invoke() {
        viewModel.state.value = Event(CardState.Loading)
        viewModel.get()
    }
}

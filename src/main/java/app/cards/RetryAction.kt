/*
 * Retry for the review card: sets state to a Loading event, then calls get to fetch it again.
 */
package app.cards

import livedata.Event
import app.homescreen.CardState
import app.reviewcard.ReviewCardViewModel

internal class RetryAction(private val viewModel: ReviewCardViewModel)
    : () -> Unit {
    override fun invoke() {
        viewModel.state.value = Event(CardState.Loading)
        viewModel.get()
    }
}

/*
 * Sets the review-app card's state to a Loading event, then calls get so the view model fetches it
 * again.
 */
package app.cards

import livedata.Event
import app.homescreen.CardState
import app.reviewcard.ReviewAppCardViewModel

internal class ReviewAppRefreshAction(private val viewModel: ReviewAppCardViewModel)
    : () -> Unit {
    override fun invoke() {
        viewModel.state.value = Event(CardState.Loading)
        viewModel.get()
    }
}

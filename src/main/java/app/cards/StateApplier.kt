/*
 * Adapts a WebsiteCardViewModel to a CardState callback by passing each new state straight to
 * setState.
 */
package app.cards

import app.homescreen.CardState
import app.website.WebsiteCardViewModel

internal class StateApplier(private val viewModel: WebsiteCardViewModel)
    : (CardState) -> Unit {
    override fun invoke(newState: CardState) {
        viewModel.setState(newState)
    }
}

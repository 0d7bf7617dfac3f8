/*
 * Adapts any StateSink to a CardState callback by forwarding each new state to setState.
 */
package app.cards

import app.homescreen.CardState
import app.state.StateSink

internal class StateUpdateHandler(private val viewModel: StateSink)
    : (CardState) -> Unit {
    override fun invoke(newState: CardState) {
        viewModel.setState(newState)
    }
}

/*
 * Retry action for the tools card that publishes a Loading state event, then calls get() on the
 * view model.
 */
package app.cards

import app.homescreen.CardState
import app.tools.ToolsCardViewModel
import livedata.Event

internal class RefreshAction(private val viewModel: ToolsCardViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.state.value = Event(CardState.Loading)
        viewModel.get()
    }
}

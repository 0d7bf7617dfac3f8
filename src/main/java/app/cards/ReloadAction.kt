/*
 * Retry action for the checklist card that publishes a Loading state event, then calls reset() on
 * the view model instead of get().
 */
package app.cards

import checklist2.CheckListCardViewModel
import app.homescreen.CardState
import livedata.Event

internal class ReloadAction(private val viewModel: CheckListCardViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.state.value = Event(CardState.Loading)
        viewModel.reset()
    }
}

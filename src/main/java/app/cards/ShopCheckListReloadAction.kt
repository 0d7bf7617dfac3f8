/*
 * Reload for the shop checklist card: sets its state to a Loading event, then calls get so the
 * view model fetches it again.
 */
package app.cards

import livedata.Event
import app.homescreen.CardState
import app.shopchecklist.ShopCheckListCardViewModel

internal class ShopCheckListReloadAction(private val viewModel: ShopCheckListCardViewModel)
    : () -> Unit {
    override fun invoke() {
        viewModel.state.value = Event(CardState.Loading)
        viewModel.get()
    }
}

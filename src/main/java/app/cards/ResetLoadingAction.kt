/*
 * Puts the shop card into a Loading event, then calls get to reload its data.
 */
package app.cards

import livedata.Event
import app.homescreen.CardState
import app.shop.ShopCardViewModel

internal class ResetLoadingAction(private val viewModel: ShopCardViewModel)
    : () -> Unit {
    override fun invoke() {
        viewModel.state.value = Event(CardState.Loading)
        viewModel.get()
    }
}

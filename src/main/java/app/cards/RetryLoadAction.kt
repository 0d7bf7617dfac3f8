/*
 * Retry for the registry card: sets its state to a Loading event first, then calls get to reload.
 */
package app.cards

import livedata.Event
import app.homescreen.CardState
import app.registry.RegistryCardViewModel

internal class RetryLoadAction(private val viewModel: RegistryCardViewModel)
    : () -> Unit {
    override fun invoke() {
        viewModel.state.value = Event(CardState.Loading)
        viewModel.get()
    }
}

/*
 * Unwraps an Event carrying a click action and routes it to ItemRefreshHandler, so the row for
 * this view model redraws.
 */
package homescreen

import actions.OnClickAction
import app.actions2.HomeScreenAdapter
import livedata.Event
import app.state2.StatefulViewModel

class ItemUpdateDispatcher(private val adapter: HomeScreenAdapter, private val viewModel: StatefulViewModel<*>) : Function1<Event<out OnClickAction>, Unit> {
    override fun invoke(event: Event<out OnClickAction>) {
        // A new handler is built per event, bound to the same adapter and view model.
        event.consume(ItemRefreshHandler(adapter, viewModel))
    }
}

/*
 * Redraws the adapter row bound to one view model whenever a click action arrives; the action's
 * content is not read.
 */
package homescreen

import actions.OnClickAction
import app.actions2.HomeScreenAdapter
import app.state2.StatefulViewModel

class ItemRefreshHandler(private val adapter: HomeScreenAdapter, private val viewModel: StatefulViewModel<*>) : Function1<OnClickAction, Unit> {
    override fun invoke(action: OnClickAction) {
        // When no holder is registered for this view model the lookup is null and nothing is
        // notified.
        adapter.getViewHoldersByKey()[viewModel]?.let { holder ->
            adapter.notifyItemChanged(holder.adapterPosition)
        }
    }
}

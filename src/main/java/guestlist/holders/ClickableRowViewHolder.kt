/*
 * Wraps a plain row layout as a FlexibleAdapter view holder whose only behaviour is forwarding
 * taps on the whole row to an optional callback.
 */
package guestlist.holders

import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import app.binding4.LinearBinding
import guestlist.R

class ClickableRowViewHolder(val binding: LinearBinding, adapter: FlexibleAdapter<*>?) :
    FlexibleViewHolder(binding.root, adapter) {

    fun bindClick(onClick: (() -> Unit)?) {
        with(binding) {
            // The listener is set even when onClick is null; in that case a tap does nothing.
            root.setSafeOnClickListener {
                onClick?.invoke()
            }
        }
    }
    companion object {
        val layoutRes = R.layout.item_clickable_row
    }
}

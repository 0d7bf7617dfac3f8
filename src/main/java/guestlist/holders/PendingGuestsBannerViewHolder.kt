/*
 * Binds a pending guests banner into a FlexibleAdapter row, showing its title and pending count
 * and forwarding taps on the whole row to an optional callback.
 */
package guestlist.holders

import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import app.binding4.IconTwoLabelBinding
import guestlist.R
import net.wellavik.planner.multi.guestlist.presentation.commons.model.PendingGuestsBanner

class PendingGuestsBannerViewHolder(val binding: IconTwoLabelBinding, adapter: FlexibleAdapter<*>?) :
    FlexibleViewHolder(binding.root, adapter) {

    fun bindBanner(banner: PendingGuestsBanner, onClick: (() -> Unit?)?) {
        with(binding) {
            // The pending count goes into subtitleText as plain text, so 3 becomes "3", while the
            // title goes into titleText.
            subtitleText.text = banner.pendingNumber.toString()
            titleText.text = banner.title
            // With a null onClick the row still gets a listener, but a tap does nothing.
            root.setSafeOnClickListener {
                onClick?.invoke()
            }
        }
    }

    companion object {
        val layoutRes = R.layout.item_pending_guests_banner
    }
}

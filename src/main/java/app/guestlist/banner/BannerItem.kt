/*
 * Shows one Banner as a FlexibleAdapter row: createViewHolder wraps the inflated view's
 * BannerBinding in a BannerViewHolder, and each bind passes the banner and its String callback to
 * the holder's bindBanner.
 */
package app.guestlist.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.BannerBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import guestlist.holders.BannerViewHolder
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Banner

class BannerItem(
        val banner: Banner,
        val onClick: (String) -> Unit
) : AbstractFlexibleItem<BannerViewHolder>() {

    override fun getLayoutRes(): Int = BannerViewHolder.layoutRes

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>?>): BannerViewHolder =
            BannerViewHolder(BannerBinding.bind(view), adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>?>, holder: BannerViewHolder, position: Int, payloads: MutableList<Any>) {
        holder.bindBanner(banner, onClick)
    }

    /**
     * onClick is compared with its own equals, so two items with equal banners but distinct lambda
     * instances count as different rows.
     */
    override fun equals(other: Any?): Boolean = (other is BannerItem) && (banner == other.banner) && (onClick == other.onClick)

    /**
     * Sums both hashes so that items equal under equals always share a hash.
     */
    override fun hashCode(): Int = banner.hashCode() + onClick.hashCode()
}

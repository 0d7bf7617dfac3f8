/*
 * Wraps a pending-guests banner model as a FlexibleAdapter list item. createViewHolder builds a
 * PendingGuestsBannerViewHolder over an IconTwoLabelBinding of the inflated view, and
 * bindViewHolder passes the banner and the optional click callback to that holder. Equality over
 * the banner and the callback lets the adapter tell whether a new item matches an old one.
 */
package app.guestlist.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import app.binding4.IconTwoLabelBinding
import guestlist.holders.PendingGuestsBannerViewHolder
import net.wellavik.planner.multi.guestlist.presentation.commons.model.PendingGuestsBanner

class PendingGuestsBannerItem(
    private val banner: PendingGuestsBanner,
    val onClick: (() -> Unit)?
) : AbstractFlexibleItem<PendingGuestsBannerViewHolder>() {
    override fun getLayoutRes() = PendingGuestsBannerViewHolder.layoutRes

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: PendingGuestsBannerViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) = holder.bindBanner(
        banner,
        onClick
    )

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): PendingGuestsBannerViewHolder {
        val binding = IconTwoLabelBinding.bind(view)
        return PendingGuestsBannerViewHolder(binding, adapter)
    }

    override fun equals(other: Any?) = other is PendingGuestsBannerItem &&
            banner == other.banner && onClick == other.onClick

    /**
     * A null onClick hashes to 0 through Kotlin's nullable hashCode extension, so items without a
     * callback still hash consistently with equals.
     */
    override fun hashCode() = banner.hashCode() + onClick.hashCode()
}

package app.guestlist.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import app.binding4.IconTwoLabelBinding
import guestlist.holders.SolviLiaBannerViewHolder
import net.wellavik.planner.multi.guestlist.presentation.commons.model.SolviLiaBanner

/**
 * Adapter row that shows one pending-guests banner. Equality depends on both the banner and the
 * click callback.
 */
class SolviLiaBannerItem(
    private val banner: SolviLiaBanner,
    val onClick: (() -> Unit)?
) : AbstractFlexibleItem<SolviLiaBannerViewHolder>() {
    override fun getLayoutRes() = SolviLiaBannerViewHolder.layoutRes

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: SolviLiaBannerViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) = holder.bindBanner(
        banner,
        onClick
    )

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): SolviLiaBannerViewHolder {
        val binding = IconTwoLabelBinding.bind(view)
        return SolviLiaBannerViewHolder(binding, adapter)
    }

    /**
     * Lambdas compare by reference, so an item built with a new callback is unequal even when the
     * banner matches.
     */
    override fun equals(other: Any?) = other is SolviLiaBannerItem &&
            banner == other.banner && onClick == other.onClick

    /**
     * Uses the same two fields as equals. A null callback hashes to 0.
     */
    override fun hashCode() = banner.hashCode() + onClick.hashCode()
}

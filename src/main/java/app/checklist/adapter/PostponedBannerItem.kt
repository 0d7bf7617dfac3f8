/*
 * Wraps one postponed banner and its two optional callbacks as a FlexibleAdapter row that cannot
 * be swiped. Each bind passes all three to a PostponedBannerViewHolder, which inflates the layout
 * named by getLayoutRes.
 */
package app.checklist.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.checklist3.PostponedBannerViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import net.wellavik.planner.multi.checklist.presentation.fragments.checklist.viewmodel.entities.TaskResponse

/**
 * Adapter row for the postponed banner; two rows match only when the banner and both callbacks
 * are equal.
 */
class PostponedBannerItem(
    val banner: TaskResponse.PostponedBanner,
    val onClick: (() -> Unit)?,
    val onClose: (() -> Unit)?
) : AbstractFlexibleItem<PostponedBannerViewHolder>() {

    init {
        isSwipeable = false
    }

    override fun getLayoutRes(): Int = PostponedBannerViewHolder.layoutRes

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): PostponedBannerViewHolder {
        return PostponedBannerViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: PostponedBannerViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Null callbacks are passed through as null, and the holder decides how to handle them.
        holder.bind(banner, onClick, onClose)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PostponedBannerItem) return false
        // The callbacks are compared with ==, so a new lambda instance makes the row unequal even
        // when the banner is unchanged.
        return banner == other.banner && onClick == other.onClick && onClose == other.onClose
    }

    override fun hashCode(): Int {
        // Null callbacks add 0. Because the sum ignores order, swapping onClick and onClose gives
        // the same hash, and equals still tells those two rows apart.
        return banner.hashCode() + (onClick?.hashCode() ?: 0) + (onClose?.hashCode() ?: 0)
    }
}

/*
 * Fills a generic banner row after the base task binding. It copies the title, subtitle, image
 * URLs and button fields from the item's Banner.Generic into a BannerGenericView. Banner clicks go
 * to ChecklistAdapter.onOpenUrl.
 */
package app.checklist.banners

import android.view.View
import app.checklist.adapter.ChecklistAdapter
import app.checklist.res.Id
import app.checklist.res.Layout
import eu.davidea.flexibleadapter.FlexibleAdapter
import net.wellavik.planner.multi.checklist.presentation.commons.models.Banner
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskItem
import net.wellavik.planner.ui.views.banners.BannerGenericView

class GenericBannerViewHolder(val rootView: View, adapter: FlexibleAdapter<*>) : BaseTaskViewHolder(rootView, adapter) {
    companion object {
        const val SPAN_SIZE = 8
        val viewType = Layout.genericBanner
    }

    override fun bind(item: TaskItem?, hasDateRange: Boolean) {
        super.bind(item, hasDateRange)
        (item?.banner?.value as? Banner.Generic)?.let {
            // The view is looked up only when the banner matches, unlike the accommodation holder,
            // which looks it up on every bind.
            val banner = rootView.findViewById<BannerGenericView>(Id.banner)
            banner.title = it.title
            banner.description = it.subtitle
            banner.imageUrl = it.image.url
            banner.descriptionImageUrl = it.subtitleImage
            banner.buttonText = it.button.title
            banner.buttonUrl = it.button.url
            // When the owning adapter is not a ChecklistAdapter, the click is a no-op.
            banner.bannerClicked = {
                (mAdapter as? ChecklistAdapter)?.onOpenUrl(it)
            }
        }

    }
}

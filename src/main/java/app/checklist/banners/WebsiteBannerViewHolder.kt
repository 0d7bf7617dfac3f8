/*
 * Fills a website banner row after the base task binding. It writes the title, image URL and
 * button fields from the item's Banner.Website into the bannerWebsite view of a view binding.
 */
package app.checklist.banners

import android.view.View
import app.checklist.adapter.ChecklistAdapter
import app.checklist.res.Layout
import app.binding3.BannerBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import net.wellavik.planner.multi.checklist.presentation.commons.models.Banner
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskItem

class WebsiteBannerViewHolder(view: View, adapter: FlexibleAdapter<*>) : BaseTaskViewHolder(view, adapter) {

    /**
     * Bound once on itemView at construction, so each bind reuses it instead of searching for the
     * view again.
     */
    val bannerBinding = BannerBinding.bind(itemView)

    companion object {
        const val SPAN_SIZE = 8
        val viewType = Layout.websiteBanner
    }

    override fun bind(item: TaskItem?, hasDateRange: Boolean) {
        super.bind(item, hasDateRange)

        (item?.banner?.value as? Banner.Website)?.let {
            bannerBinding.bannerWebsite.apply {
                title = it.title
                imageUrl = it.imageUrl
                buttonText = it.button.title
                buttonUrl = it.button.url
                // Forwards to ChecklistAdapter.onOpenUrl; it does nothing when the adapter is
                // another type.
                bannerClicked = {
                    (mAdapter as? ChecklistAdapter)?.onOpenUrl(it)
                }
            }
        }
    }
}

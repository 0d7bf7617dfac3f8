/*
 * Fills an accommodation banner row. After the base task binding, it finds the
 * BannerAccommodationView and copies the title, subtitle, zip code, check-in and check-out dates
 * and button fields from the item's Banner.Accommodation. If the banner is absent or of another
 * kind, the view keeps whatever it held before.
 */
package app.checklist.banners

import android.view.View
import app.checklist.adapter.ChecklistAdapter
import app.checklist.res.Id
import app.checklist.res.Layout
import com.bravatec.android.lib.base.extensions.toDate
import eu.davidea.flexibleadapter.FlexibleAdapter
import net.wellavik.planner.multi.checklist.presentation.commons.models.Banner
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskItem
import net.wellavik.planner.multi.checklist.presentation.views.BannerAccommodationView

class AccommodationBannerViewHolder(val rootView: View, adapter: FlexibleAdapter<*>) : BaseTaskViewHolder(rootView, adapter) {

    companion object {
        const val SPAN_SIZE = 8
        val viewType = Layout.accommodationBanner
    }

    override fun bind(item: TaskItem?, hasDateRange: Boolean) {
        super.bind(item, hasDateRange)

        val banner = rootView.findViewById<BannerAccommodationView>(Id.banner)

        (item?.banner?.value as? Banner.Accommodation)?.let {
            banner.title = it.title
            banner.description = it.subtitle
            banner.zipCode = it.zipCode
            banner.checkIn = it.checkIn.toDate()
            banner.checkOut = it.checkOut.toDate()
            banner.buttonText = it.button.title
            banner.buttonUrl = it.button.url
            // The click goes to the ChecklistAdapter's onOpenUrl; when the holder's adapter is
            // another type, the click does nothing.
            banner.buttonClicked = {
                (mAdapter as? ChecklistAdapter)?.onOpenUrl(it)
            }
        }
    }
}

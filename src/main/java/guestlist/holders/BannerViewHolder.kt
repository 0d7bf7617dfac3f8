/*
 * Binds a Banner model onto a banner view inside a FlexibleAdapter row and routes a tap on its
 * button to a caller-supplied callback, passing the button URL.
 */
package guestlist.holders

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import guestlist.R
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Banner
import app.ui.binding2.BannerBinding

class BannerViewHolder(val binding: BannerBinding, adapter: FlexibleAdapter<*>?) :
    FlexibleViewHolder(binding.root, adapter) {

    fun bindBanner(banner: Banner, onClick: ((buttonUrl: String) -> Unit)?) {
        with(binding.bannerView) {
            title = banner.title
            description = banner.subtitle
            imageUrl = banner.imageUrl
            buttonText = banner.button.title
            buttonUrl = banner.button.url
            // The handler reads the view's buttonUrl when the tap happens. If that URL is null or
            // onClick is null, the tap does nothing.
            bannerClicked = {
                buttonUrl?.let { onClick?.invoke(it) }
            }
        }
    }

    companion object {
        val layoutRes = R.layout.item_banner
    }
}

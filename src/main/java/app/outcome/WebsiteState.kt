package app.outcome

import net.wellavik.planner.multi.guestlist.presentation.commons.model.WeddingWebsite

/**
 * Sealed website state whose one case, WebsiteLoaded, carries the loaded website info.
 */
sealed class WebsiteState {
    class WebsiteLoaded(val websiteInfo: WeddingWebsite) : WebsiteState()
}

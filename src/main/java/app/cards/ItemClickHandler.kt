/*
 * Handles a tap on a searched-vendor item. It sends the item's web-view tracking URL to analytics
 * and posts its filter query, each only when present. It then always opens the item URL with the
 * holder's tracking event.
 */
package app.cards

import app.search.vendor.SearchedVendorItemEntity
import app.welnelio.CategoryCardViewHolder

internal class ItemClickHandler(private val adapter: HomeCardsAdapter,
                                private val holder: CategoryCardViewHolder)
    : (SearchedVendorItemEntity) -> Unit {
    override fun invoke(item: SearchedVendorItemEntity) {
        item.trackingParams?.analytics?.webViewTrackingUrl?.let {
            adapter.analyticsUtils.trackInWebView(it)
        }
        item.trackingParams?.analytics?.filterQuery?.let {
            adapter.postFilterQuery(it)
        }
        adapter.launchUrl(item.url, holder.trackingEvent)
    }
}

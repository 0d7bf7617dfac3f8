/*
 * Handles a rating item tap: it posts the item's tracking click query to the adapter when one
 * exists, then opens the item's URL with the vendors holder's tracking event.
 */
package app.cards

import app.vendors.model.RatingItem
import app.vendors.VendorsCardViewHolder

internal class ItemTrackingHandler(
    private val adapter: HomeCardsAdapter,
    private val holder: VendorsCardViewHolder,
) : (RatingItem) -> Unit {
    override fun invoke(item: RatingItem) {
        item.trackingParams?.clickData?.query?.let {
            adapter.postFilterQuery(it)
        }
        adapter.launchUrl(item.url, holder.trackingEvent)
    }
}

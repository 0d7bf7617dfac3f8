/*
 * Opens a searched vendor's action URL through the adapter when invoked, passing the category card
 * holder's tracking event along with it.
 */
package app.cards

import app.search.vendor.SearchedVendorEntity
import app.welnelio.CategoryCardViewHolder

internal class CardLinkAction(
    private val adapter: HomeCardsAdapter,
    private val entity: SearchedVendorEntity,
    private val holder: CategoryCardViewHolder,
) : () -> Unit {
    override fun invoke() = adapter.launchUrl(
        entity.actionUrl,
        holder.trackingEvent
    )
}

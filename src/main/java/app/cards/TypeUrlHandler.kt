/*
 * Click handler for navigation-card items. It always tracks the holder's card-level click event
 * first. It then opens the URL with a tracking event that depends on the item kind.
 */
package app.cards

import app.home.cards2.NavCardViewHolder
import app.items.ItemKind

internal class TypeUrlHandler(private val adapter: HomeCardsAdapter,
                              private val holder: NavCardViewHolder)
    : (String, ItemKind) -> Unit {
    override fun invoke(url: String, type: ItemKind) {
        adapter.trackCustomEvent(holder.cardClickTrackingEvent)
        adapter.launchUrl(
                url,
                when(type) {
                    ItemKind.VENDOR -> holder.vendorsClickTrackingEvent
                    ItemKind.BUDGET -> holder.budgetClickTrackingEvent
                    ItemKind.CHECKLIST -> holder.checklistClickTrackingEvent
                    ItemKind.GUEST_LIST -> holder.guestsClickTrackingEvent
                    ItemKind.WEBSITE -> holder.websiteClickTrackingEvent
                    else -> null
                }
        )
    }
}

/*
 * Opens a checklist link through the adapter's session-aware launcher, choosing between the given
 * URL and the card's own action URL.
 */
package app.cards

import homescreen.checklist.CheckListCardViewHolder
import checklist.ChecklistEntity

internal class ChecklistUrlOpenHandler(private val holder: CheckListCardViewHolder,
                                       private val adapter: HomeCardsAdapter,
                                       private val card: ChecklistEntity)
    : (String) -> Unit {
    override fun invoke(url: String) {
        // While loading, the passed URL opens with the checklist tracking event; otherwise the
        // argument is ignored and card.actionUrl opens with no tracking event.
        if (holder.isLoading) {
            adapter.launchUrlWithSession(url, holder.checklistTrackingEvent)
        } else {
            adapter.launchUrlWithSession(card.actionUrl)
        }
    }
}

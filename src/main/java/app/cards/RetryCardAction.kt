/*
 * Opens the checklist card's action URL through the session-aware launcher, always with the
 * holder's checklist tracking event, whatever the loading state.
 */
package app.cards

import checklist.ChecklistEntity
import homescreen.checklist.CheckListCardViewHolder

internal class RetryCardAction(private val adapter: HomeCardsAdapter,
                               private val card: ChecklistEntity,
                               private val holder: CheckListCardViewHolder)
    : () -> Unit {
    override fun invoke() {
        adapter.launchUrlWithSession(card.actionUrl, holder.checklistTrackingEvent)
    }
}

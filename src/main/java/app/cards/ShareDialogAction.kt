/*
 * Share action for a checklist card that opens one of the card's two URLs through the
 * session-aware launcher.
 */
package app.cards

import homescreen.checklist.CheckListCardViewHolder
import checklist.ChecklistEntity

internal class ShareDialogAction(private val holder: CheckListCardViewHolder,
                                 private val adapter: HomeCardsAdapter,
                                 private val card: ChecklistEntity)
    : () -> Unit {
    override fun invoke() {
        // While loading it opens card.buttonUrl, otherwise card.actionUrl; neither call passes a
        // tracking event.
        if (holder.isLoading) {
            adapter.launchUrlWithSession(card.buttonUrl)
        } else {
            adapter.launchUrlWithSession(card.actionUrl)
        }
    }
}

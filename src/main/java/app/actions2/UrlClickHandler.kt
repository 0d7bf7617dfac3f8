/*
 * Handles a clicked url: when the checklist card's login value is true, launches it as a deep link
 * with the config's deep link url; otherwise opens the entity's action url.
 */
package app.actions2

import app.checklist2.ChecklistCardView
import checklist.ChecklistEntity

class UrlClickHandler(
    private val checklistCard: ChecklistCardView,
    private val adapter: HomeScreenAdapter,
    private val entity: ChecklistEntity
) : (String) -> Unit {
    override fun invoke(url: String) {
        // A null login value takes the else branch, just as false does.
        if (checklistCard.isUserLogged.value == true) {
            adapter.launchDeepLink(url, adapter.config.urls.deepLink)
        } else {
            adapter.openUrl(entity.actionUrl)
        }
    }
}

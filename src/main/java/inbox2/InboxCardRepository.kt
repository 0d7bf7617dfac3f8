/*
 * Loads the inbox card by fetching it from the inbox API on the IO scheduler, then mapping the
 * response into an InboxCard.
 */
package inbox2

import inbox.model.InboxCard
import inbox.model.toInboxEntity
import app.toolsapi.InboxApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class InboxCardRepository(
    private val inboxCardService: InboxApi
) : InboxSource {

    override fun load(): Single<InboxCard> = inboxCardService
        .fetchInbox().subscribeOn(Schedulers.io()).map { it.toInboxEntity() }
}

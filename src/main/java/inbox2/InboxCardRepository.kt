package inbox2

import t20.InboxCard
import t20.InboxCardMapper
import app.toolsapi.InboxApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

internal class InboxCardRepository(
    private val inboxCardService: InboxApi
) : InboxSource {

    /**
     * Each fetched inbox item is mapped to an InboxCard through InboxCardMapper before reaching
     * observers.
     */
    override fun observeCards(): Single<InboxCard> = inboxCardService
        .fetchInbox().subscribeOn(Schedulers.io()).map { InboxCardMapper.toInboxCard(it) }
}

package inbox2

import t20.InboxCard
import t20.InboxCardMapper
import app.toolsapi.InboxApi
import xo.t_2

internal class InboxCardRepository(
    private val inboxCardService: InboxApi
) : InboxSource {

    /**
     * Each fetched inbox item is mapped to an InboxCard through InboxCardMapper before reaching
     * observers.
     */
    override fun observeCards(): t_2<InboxCard> = inboxCardService
        .fetchInbox().r(up.a_2.b()).j { InboxCardMapper.toInboxCard(it) }
}

package inbox.conversation

import inputlist.InputListItem
import net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model.ConversationResponse

internal class VendorStatusHandler(private val fragment: InboxConversationFragment) : Function1<InputListItem, Unit> {
    override fun invoke(p1: InputListItem) {
        this.onVendorStatusSelected(p1)
    }

    fun onVendorStatusSelected(item: InputListItem) {
        val id = item.getId()
        when {
            // Ids matching neither option are ignored; HIRED marks the vendor as booked and
            // DISCARDED as not a good fit.
            id == ConversationResponse.VendorStatusOption.HIRED.value -> this.fragment.presenter.markAsBooked()
            id == ConversationResponse.VendorStatusOption.DISCARDED.value -> this.fragment.presenter.markAsNotAGoodFit()
        }
    }
}

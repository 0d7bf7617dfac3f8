/*
 * Contract for inbox and conversation operations: paging the inbox, loading one conversation,
 * sending messages and payment tokens, and changing archive, read and booked states. Every method
 * returns a Single of Result with CustomError, so each call yields one success value or one typed
 * failure.
 */
package app.messages3

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_messages.domain.entities.ConversationEntity
import net.wellavik.core.core_domain_messages.domain.entities.InboxEntity
import net.wellavik.core.core_domain_messages.domain.entities.InboxStateEntity
import net.wellavik.core.core_domain_messages.domain.inputs.ConversationStateInput
import net.wellavik.core.core_domain_messages.domain.inputs.MessageInput
import io.reactivex.rxjava3.core.Single

interface ConversationRepository {
    /**
     * search and folderId are nullable, so callers may leave out either filter, but page is always
     * required.
     */
    fun getInbox(page: Int, search: String?, folderId: Int?): Single<Result<InboxEntity, CustomError>>
    fun get(id: Int): Single<Result<ConversationEntity, CustomError>>
    /**
     * paymentId is nullable, so the signature allows sending a message without one.
     */
    fun sendMessage(messageInput: MessageInput, paymentId: Int?): Single<Result<ConversationEntity.Message, CustomError>>
    fun sendPaymentToken(conversationId: Int, paymentToken: String): Single<Result<Any, CustomError>>
    /**
     * Several state methods return Result<Any>, so callers can only tell success from failure. Of
     * them, only setInboxRead returns an InboxStateEntity.
     */
    fun setConversationsArchived(conversations: List<ConversationStateInput>, archive: Boolean): Single<Result<Any, CustomError>>
    fun setInboxRead(conversations: List<ConversationStateInput>, read: Boolean): Single<Result<InboxStateEntity, CustomError>>
    fun syncConversationStates(conversations: List<ConversationStateInput>): Single<Result<Any, CustomError>>
    fun setVendorBooked(vendorId: Int, booked: Boolean): Single<Result<Any, CustomError>>
}

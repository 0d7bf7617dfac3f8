/*
 * Handles conversation and inbox operations by delegating each call to the remote conversation
 * data source. Calls that return data convert each Success into a domain entity and turn
 * conversion exceptions into Unexpected failures. Source failures pass through as they are. Calls
 * typed Result<Any> return the data source's Single directly. Bulk state changes identify each
 * conversation by a key made of id and folderId.
 */
package friend

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter

import app.messages.ConversationDataSource
import app.messages3.ConversationRepository

import io.reactivex.rxjava3.core.Single

import net.wellavik.core.core_domain_messages.domain.entities.ConversationEntity
import net.wellavik.core.core_domain_messages.domain.entities.InboxEntity
import net.wellavik.core.core_domain_messages.domain.entities.InboxStateEntity
import net.wellavik.core.core_domain_messages.domain.inputs.ConversationStateInput
import net.wellavik.core.core_domain_messages.domain.inputs.MessageInput

class ConversationRepositoryImpl(
    private val remoteDS: ConversationDataSource
) : ConversationRepository, Converter {

    /**
     * The data source's result is returned as it is, with no conversion or error mapping.
     */
    override fun sendPaymentToken(conversationId: Int, paymentToken: String): Single<Result<Any, CustomError>> {
        return remoteDS.payConversation(conversationId, paymentToken)
    }

    override fun sendMessage(
        messageInput: MessageInput,
        paymentId: Int?
    ): Single<Result<ConversationEntity.Message, CustomError>> {
        // The paymentId parameter is not checked and is forwarded even when null. The other fields
        // come straight from messageInput.
        return remoteDS.sendMessage(
            messageInput.conversationId,
            paymentId,
            messageInput.body,
            messageInput.attachmentIdList,
            messageInput.trafficProviderData
        )
            .map { resource ->
                when (resource) {
                    is Failure -> resource
                    is Success -> {
                        try {
                            // A conversion exception becomes an Unexpected failure instead of an
                            // onError signal on the Single.
                            Success(convert(resource.value, ConversationEntity.Message::class))
                        } catch (error: Exception) {
                            Failure(Unexpected(cause = error))
                        }
                    }
                }
            }
    }

    /**
     * Builds one key per input by joining id and folderId with a hyphen, so id 12 in folder 3
     * gives "12-3". The only request made is deleteConversations with those keys. Duplicate inputs
     * produce duplicate keys, and an empty list sends an empty list.
     */
    override fun syncConversationStates(conversations: List<ConversationStateInput>): Single<Result<Any, CustomError>> {
        return remoteDS.deleteConversations(
            conversations.map { "${it.id}-${it.folderId}" }
        )
    }

    /**
     * A null search or folderId is forwarded unchanged to the data source.
     */
    override fun getInbox(page: Int, search: String?, folderId: Int?): Single<Result<InboxEntity, CustomError>> {
        return remoteDS.getInbox(page, search, folderId).map { resource ->
            when (resource) {
                is Failure -> resource
                is Success -> {
                    try {
                        Success(convert(resource.value, InboxEntity::class))
                    } catch (error: Exception) {
                        Failure(Unexpected(cause = error))
                    }
                }
            }
        }
    }

    override fun setInboxRead(
        conversations: List<ConversationStateInput>,
        read: Boolean
    ): Single<Result<InboxStateEntity, CustomError>> {
        // Keys use the same "id-folderId" format as the other bulk calls, and the read flag is
        // passed through unchanged.
        return remoteDS.setReadState(conversations.map { "${it.id}-${it.folderId}" }, read).map { resource ->
            when (resource) {
                is Failure -> resource
                is Success -> {
                    try {
                        // A null success value skips conversion and becomes
                        // InboxStateEntity(null), so a Success always carries an entity.
                        Success(resource.value?.let { convert(it, InboxStateEntity::class) } ?: InboxStateEntity(null))
                    } catch (error: Exception) {
                        Failure(Unexpected(cause = error))
                    }
                }
            }
        }
    }

    override fun setConversationsArchived(
        conversations: List<ConversationStateInput>,
        archive: Boolean
    ): Single<Result<Any, CustomError>> {
        // The keys use the same "id-folderId" format, and the archive flag is forwarded unchanged,
        // with no conversion of the result.
        return remoteDS.archiveConversations(
            conversations.map { "${it.id}-${it.folderId}" },
            archive
        )
    }

    override fun setVendorBooked(vendorId: Int, booked: Boolean): Single<Result<Any, CustomError>> {
        // The vendor booking call returns the data source's result directly.
        return remoteDS.setVendorBooked(vendorId, booked)
    }

    override fun get(id: Int): Single<Result<ConversationEntity, CustomError>> {
        return remoteDS.getConversation(id).map { resource ->
            when (resource) {
                is Failure -> resource
                is Success -> {
                    try {
                        // The conversation for the given id is converted to ConversationEntity.
                        // Any exception during conversion becomes an Unexpected failure.
                        Success(convert(resource.value, ConversationEntity::class))
                    } catch (error: Exception) {
                        Failure(Unexpected(cause = error))
                    }
                }
            }
        }
    }

}

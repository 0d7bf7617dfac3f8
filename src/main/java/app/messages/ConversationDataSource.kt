/*
 * Declares the remote operations behind messaging: paging and filtering the inbox, listing
 * friends, loading a conversation, sending messages, uploading attachments, paying, and bulk
 * delete, archive and read-state changes. Every call except uploadAttachment returns a Single that
 * emits one Result, holding either the remote entity or a CustomError. Uploads instead stream
 * Progression results through an Observable.
 */
package app.messages

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Progression
import com.bravatec.android.lib.base.classes.Result
import java.io.File
import net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model.RemoteAttachmentEntity
import net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model.RemoteConversationEntity
import net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model.RemoteFriendEntity
import net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model.RemoteInboxEntity
import net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model.RemoteInboxStateEntity

interface ConversationDataSource {
    fun getInbox(
        page: Int,
        search: String?,
        folderId: Int?
    ): Single<Result<RemoteInboxEntity, CustomError>>

    fun setVendorBooked(vendorId: Int, booked: Boolean): Single<Result<Any, CustomError>>

    fun getFriends(): Single<Result<List<RemoteFriendEntity>, CustomError>>

    fun getConversation(conversationId: Int): Single<Result<RemoteConversationEntity, CustomError>>

    /**
     * Returns only the message that was created, not the whole conversation; paymentId,
     * attachmentIds and trafficProviderData may be null.
     */
    fun sendMessage(
        conversationId: Int,
        paymentId: Int?,
        body: String,
        attachmentIds: List<String>?,
        trafficProviderData: String?,
    ): Single<Result<RemoteConversationEntity.Message, CustomError>>

    /**
     * Emits many results over time, each wrapping a Progression of the attachment entity, unlike
     * the single-result calls above.
     */
    fun uploadAttachment(
        conversationId: Int,
        attachment: File,
    ): Observable<Result<Progression<RemoteAttachmentEntity>, CustomError>>

    fun payConversation(
        conversationId: Int,
        paymentToken: String,
    ): Single<Result<Any, CustomError>>

    /**
     * The bulk operations take conversation ids as strings, while getConversation and sendMessage
     * use Int ids.
     */
    fun deleteConversations(
        conversations: List<String>,
    ): Single<Result<Any, CustomError>>

    fun archiveConversations(
        conversations: List<String>,
        archive: Boolean
    ): Single<Result<Any, CustomError>>

    /**
     * Unlike delete and archive, which yield Any, this returns the resulting inbox state entity.
     */
    fun setReadState(
        conversations: List<String>,
        read: Boolean
    ): Single<Result<RemoteInboxStateEntity, CustomError>>
}

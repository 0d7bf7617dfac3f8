/*
 * Declares the Retrofit endpoints for the mailbox: paging and reading conversations, listing
 * friends, sending messages and attachments, changing read and archive state in bulk, deleting,
 * and updating a payment. Every call returns the raw Response wrapped in Rx, so the caller must
 * check for non-2xx statuses; endpoints typed Response<Void> carry no body to parse.
 */
package messages.api

import com.bravatec.android.lib.base.classes.PojoResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model.RemoteAttachmentEntity
import net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model.RemoteConversationEntity
import net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model.RemoteFriendEntity
import net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model.RemoteInboxEntity
import net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model.RemoteInboxStateEntity
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.PATCH
import okhttp3.MultipartBody

interface MailboxApi {

    /**
     * Both filters are optional; passing null leaves search or folder out of the query, so only
     * page is sent.
     */
    @GET("mailbox/conversations")
    fun listConversations(
        @Query("page") page: Int,
        @Query("search") term: String?,
        @Query("folder") folderId: Int?
    ): Single<Response<PojoResponse<RemoteInboxEntity>>>

    @GET("mailbox/conversations/{id}")
    fun getConversation(@Path("id") id: Int): Single<Response<PojoResponse<RemoteConversationEntity>>>

    @GET("mailbox/friends")
    fun getFriends(): Single<Response<PojoResponse<List<RemoteFriendEntity>>>>

    /**
     * Form-encoded: body and the attachment list go in the request body while
     * weddingVendorPaymentId stays in the URL; each attachment id becomes a repeated
     * attachmentIds[] field, and null fields are omitted.
     */
    @FormUrlEncoded
    @POST("mailbox/conversations/{id}/messages")
    fun sendMessage(
        @Path("id") id: Int,
        @Query("weddingVendorPaymentId") weddingVendorPaymentId: Int?,
        @Field("body") body: String,
        @Field("attachmentIds[]") attachmentIds: List<String>? = emptyList(),
        @Field("trafficProviderData") hasTrafficProviderData: String? = null
    ):
            Single<Response<PojoResponse<RemoteConversationEntity.Message>>>

    /**
     * Returns an Observable rather than a Single like the other calls; the multipart body is sent
     * as given.
     */
    @POST("mailbox/conversations/{id}/attachments")
    fun uploadAttachment(@Path("id") id: Int, @Body binary: MultipartBody): Observable<Response<PojoResponse<RemoteAttachmentEntity>>>

    /**
     * Uses the PATCH annotation instead of GET or POST, like the other bulk state changes below.
     */
    @PATCH("mailbox/conversations/unread")
    fun markAsUnread(@Query("ids[]") ids: List<String>): Single<Response<PojoResponse<RemoteInboxStateEntity>>>

    /**
     * Each id becomes a repeated ids[] query parameter, e.g. listOf("4", "9") gives
     * ids[]=4&ids[]=9; the bulk PATCH calls use the same encoding.
     */
    @DELETE("mailbox/conversations")
    fun deleteConversations(@Query("ids[]") ids: List<String>): Single<Response<Void>>

    @PATCH("mailbox/conversations/archive")
    fun archiveConversations(@Query("ids[]") ids: List<String>): Single<Response<Void>>

    @PATCH("mailbox/conversations/read")
    fun markAsRead(@Query("ids[]") ids: List<String>): Single<Response<PojoResponse<RemoteInboxStateEntity>>>

    @PATCH("mailbox/conversations/unarchive")
    fun unarchiveConversations(@Query("ids[]") ids: List<String>): Single<Response<Void>>

    @POST("mailbox/conversations/{id}/updatePayment")
    fun updatePayment(@Path("id") id: Int, @Query("token") paymentToken: String): Single<Response<Void>>
}

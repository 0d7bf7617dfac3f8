/*
 * Adapts the mailbox and vendor-manager HTTP services into Result values for the conversation data
 * source. Each call builds a service through httpClient against one of two base URLs. It checks
 * connectivity, then turns the retrofit Response into Success or into a CustomError subtype chosen
 * from the HTTP status. Endpoints that return a PojoResponse are unwrapped to its payload, and
 * body-less endpoints yield Success(true). Attachment uploads run through a hand-built Observable
 * that merges request-body progress with the final server response.
 */
package app.messages

import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.PojoResponse
import com.bravatec.android.lib.base.classes.Progression
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unauthorized
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.extensions.fileName
import com.bravatec.android.lib.base.extensions.toInt
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.base.interfaces.MimeTypeManager
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpProgressRequestBody
import messages.api.MailboxApi
import messages.api.VendorManagerApi
import net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model.RemoteAttachmentEntity
import net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model.RemoteConversationEntity
import net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model.RemoteFriendEntity
import net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model.RemoteInboxEntity
import net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model.RemoteInboxStateEntity
import retrofit2.Response
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import java.io.File

/**
 * userApiUrl serves every MailboxApi call and toolsApiUrl serves the VendorManagerApi call;
 * isInternetAvailable is read each time a Single is built or an upload is subscribed.
 */
internal class CoreApi(
    private val httpClient: HttpClient,
    private val userApiUrl: String,
    private val toolsApiUrl: String,
    private val isInternetAvailable: () -> Boolean
) : ConversationDataSource, Converter, MimeTypeManager {

    // Emits upload progress values, then the uploaded attachment at 100%
    override fun uploadAttachment(conversationId: Int, attachment: File): Observable<Result<Progression<RemoteAttachmentEntity>, CustomError>> {
        // A missing MIME type, no connectivity, an unsuccessful response or a request error all
        // arrive as Failure items. No path calls onError.
        return Observable.create { emitter: ObservableEmitter<Result<Progression<RemoteAttachmentEntity>, CustomError>> ->
            if (isInternetAvailable()) {
                try {
                    val disposables = CompositeDisposable()
                    // Tying the composite to the emitter means a downstream dispose also cancels
                    // the progress subscription and the upload request.
                    emitter.setDisposable(disposables)

                    // The thrown BadRequest is caught below and emitted as a Failure, so no
                    // request is sent when the file has no usable MIME type.
                    val mediaType =
                        (attachment.toMimeType?.toMediaTypeOrNull()
                            ?: throw BadRequest(
                                message = "MediaType not found"
                            ))
                    val requestFile = HttpProgressRequestBody(attachment, mediaType)
                    val multipartBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", attachment.fileName, requestFile)
                        .build()

                    // Each progress value from the request body becomes its own Success item,
                    // built with the single-argument Progression that carries no attachment.
                    requestFile.progression
                        .subscribe { emitter.onNext(Success(Progression(it))) }
                        .addTo(disposables)

                    // This subscription is kept in the same composite, and its handlers decide
                    // when the emitter completes.
                    this.messagesApi().uploadAttachment(conversationId, multipartBody)
                        .doOnDispose { emitter.onComplete(); disposables.dispose() }
                        .doOnError { emitter.onNext(Failure(Unexpected(cause = it))); emitter.onComplete(); disposables.dispose() }
                        .doOnNext {
                            // On a successful response the PojoResponse payload is attached to a
                            // 100% Progression, and the stream completes.
                            val mapResult = it.toResult()
                            if (mapResult is Success) {
                                emitter.onNext(Success(Progression(100F, mapResult.value.response)))
                                emitter.onComplete()
                            } else if (mapResult is Failure) {
                                emitter.onNext(mapResult)
                            }
                            // Disposing the composite cancels progress tracking and this
                            // subscription, which runs the doOnDispose handler above and completes
                            // the emitter, including after a Failure item.
                            disposables.dispose()
                        }
                        .subscribe({ }, { })
                        .addTo(disposables)
                } catch (ex: CustomError) {
                    emitter.onNext(Failure(ex))
                    emitter.onComplete()
                }
            } else {
                // Connectivity is checked once per subscription, before any request body is built.
                emitter.onNext(Failure(NoInternet()))
                emitter.onComplete()
            }
        }
    }

    /**
     * Returns Success(true) or a Failure through mapEmptyResponse, since the endpoint sends no
     * body.
     */
    override fun deleteConversations(conversations: List<String>) =
        messagesApi().deleteConversations(conversations).mapEmptyResponse()

    /**
     * The flag picks one of two endpoints instead of being sent as a parameter.
     */
    override fun archiveConversations(conversations: List<String>, archive: Boolean) =
        if (archive) messagesApi().archiveConversations(conversations).mapEmptyResponse()
        else messagesApi().unarchiveConversations(conversations).mapEmptyResponse()

    /**
     * The flag selects the endpoint, and the PojoResponse wrapper is stripped so callers get the
     * payload directly.
     */
    override fun setReadState(conversations: List<String>, read: Boolean) =
        if (read) messagesApi().markAsRead(conversations).mapIfOnline().map { it.toFinalResult() }
        else messagesApi().markAsUnread(conversations).mapIfOnline().map { it.toFinalResult() }

    /**
     * page, search and folderId are passed through unchanged to listConversations.
     */
    override fun getInbox(
        page: Int,
        search: String?,
        folderId: Int?
    ) = messagesApi().listConversations(page, search, folderId).mapIfOnline()
        .map { it.toFinalResult() }

    override fun getConversation(conversationId: Int) =
        messagesApi().getConversation(conversationId).mapIfOnline().map { it.toFinalResult() }

    override fun getFriends() =
        messagesApi().getFriends().mapIfOnline().map { it.toFinalResult() }

    override fun sendMessage(
        conversationId: Int,
        paymentId: Int?,
        body: String,
        attachmentIds: List<String>?,
        trafficProviderData: String?
    ) = messagesApi().sendMessage(
        conversationId,
        paymentId,
        body,
        attachmentIds,
        trafficProviderData
    ).mapIfOnline().map { it.toFinalResult() }

    /**
     * booked is converted with the library toInt extension before it is sent to the vendor-manager
     * service.
     */
    override fun setVendorBooked(vendorId: Int, booked: Boolean) =
        toolsApi().updateVendorBooked(vendorId, booked.toInt).mapEmptyResponse()

    override fun payConversation(conversationId: Int, paymentToken: String) =
        messagesApi().updatePayment(conversationId, paymentToken).mapEmptyResponse()

    /**
     * A service is requested from httpClient on every call rather than being held in a field.
     */
    private fun messagesApi() =
        httpClient.create(MailboxApi::class.java, userApiUrl)

    private fun toolsApi() =
        httpClient.create(VendorManagerApi::class.java, toolsApiUrl)

    /**
     * Connectivity is sampled when this is called, not at subscription, so a Single built while
     * offline stays a NoInternet Failure even if it is subscribed later.
     */
    private fun <T> Single<Response<T>>.mapIfOnline(): Single<Result<T, CustomError>> =
        if (isInternetAvailable()) {
            this.map { it.toResult() }
        } else {
            Single.just(Failure(NoInternet()))
        }

    /**
     * A successful response with a null body becomes NotFound, while an error response puts its
     * error body text into the cause handed to toCustomError.
     */
    private fun <T> Response<T>.toResult(): Result<T, CustomError> =
        if (isSuccessful) {
            body()?.let { Success(it) } ?: Failure(NotFound())
        } else {
            val exception = Throwable(errorBody()?.string())
            Failure(toCustomError(code(), exception))
        }

    /**
     * Like mapIfOnline, this samples connectivity when the Single is built rather than when it is
     * subscribed.
     */
    private fun Single<Response<Void>>.mapEmptyResponse(): Single<Result<Any, CustomError>> =
        if (isInternetAvailable()) {
            this.map { it.toEmptyResult() }
        } else {
            Single.just(Failure(NoInternet()))
        }

    /**
     * Void endpoints have no body to return, so success is reported as Success(true).
     */
    private fun Response<Void>.toEmptyResult(): Result<Any, CustomError> =
        if (isSuccessful) {
            Success(true)
        } else {
            val exception = Throwable(errorBody()?.string())
            Failure(toCustomError(code(), exception))
        }

    // Unwraps the payload of a successful PojoResponse
    private fun <T : Any> Result<PojoResponse<T>, CustomError>.toFinalResult(): Result<T, CustomError> =
        when (val result = this) {
            is Success -> Success(result.value.response)
            is Failure -> result
        }

    /**
     * Only 400, 401 and 404 get specific types; for example, a 403 or a 500 falls through to
     * Unexpected.
     */
    private fun toCustomError(code: Int, exception: Throwable) =
        when (code) {
            400 -> BadRequest(cause = exception)
            401 -> Unauthorized(cause = exception)
            404 -> NotFound(cause = exception)
            else -> Unexpected(cause = exception)
        }
}

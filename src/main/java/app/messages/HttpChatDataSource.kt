/*
 * Fetches a chat entity over HTTP and turns the Retrofit response into a Result. fetchChat obtains
 * a ConciergeStatusApi client and builds the status request. fetchWithConnectivity then either
 * maps the response through toResult or returns a NoInternet failure straight away. Error
 * statuses, missing bodies and error payloads all end as a Failure derived from the response's
 * HTTP code.
 */
package app.messages

import io.reactivex.rxjava3.core.Single
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.PojoResponseAndError
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.extensions.httpCodeToError
import com.bravatec.android.lib.http_client.client.HttpClient
import messages.api.ConciergeStatusApi
import retrofit2.Response
import net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model.RemoteChatEntity

class HttpChatDataSource(
    private val httpClient: HttpClient,
    private val coreApiUrl: String,
    private val isInternetAvailable: () -> Boolean
) : ChatDataSource {

    override fun fetchChat(
        type: String?,
        itemId: String?,
        url: String?
    ): Single<Result<RemoteChatEntity, CustomError>> {
        return chatApi().fetchStatus(type, itemId, url).fetchWithConnectivity()
    }

    /**
     * Connectivity is checked once, when this is called, not on subscription; when offline, the
     * request Single that was already built is dropped without being subscribed and a ready
     * Failure is returned.
     */
    private fun <T : Any> Single<Response<PojoResponseAndError<T>>>.fetchWithConnectivity(): Single<Result<T, CustomError>> {
        return if (isInternetAvailable()) {
            this.map { response ->
                response.toResult()
            }
        } else {
            Single.just(Failure(NoInternet()))
        }
    }

    /**
     * Asks httpClient for a new ConciergeStatusApi on each call, passing coreApiUrl.
     */
    private fun chatApi(): ConciergeStatusApi {
        return httpClient.create(ConciergeStatusApi::class.java, coreApiUrl)
    }

    /**
     * Every failure path throws so that one catch maps it. For example, a 200 response whose body
     * carries an error with a null message becomes
     * Failure(200.httpCodeToError(Exception("Unexpected error"))).
     */
    private fun <T : Any> Response<PojoResponseAndError<T>>.toResult(): Result<T, CustomError> {
        return try {
            if (isSuccessful.not()) {
                // For a non-2xx status, the error body text becomes the exception message.
                throw Exception(errorBody()?.string())
            }

            val pojoResponseAndError = body() ?: throw NotFound()

            pojoResponseAndError.error?.let {
                throw Exception(it.message ?: "Unexpected error")
            }

            Success(pojoResponseAndError.response ?: throw NotFound())
        } catch (exception: Exception) {
            // The status code is read on every failure path, so a 200 response with a missing body
            // or response maps through httpCodeToError with 200.
            Failure(code().httpCodeToError(exception))
        }
    }
}

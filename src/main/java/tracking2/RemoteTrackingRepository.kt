/*
 * Posts internal trackings as a form-encoded JSON field through a TrackingApi that httpClient
 * builds for rootUrl. A request is sent only if the connectivity check passes; otherwise it fails
 * with NoInternet. A successful response gives Success(true), and an unsuccessful one gives a
 * Failure whose error type comes from its status code.
 */
package tracking2

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unauthorized
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.http_client.client.HttpClient
import net.wellavik.core.core_domain_tracking.data.datasources.remotetracking.model.RemoteSendInternalTrackingsInput
import io.reactivex.rxjava3.core.Single
import retrofit2.Response

class RemoteTrackingRepository internal constructor(
    private val httpClient: HttpClient,
    private val rootUrl: String,
    private val isInternetAvailable: () -> Boolean
) : Converter, TrackingRepository {

    // When offline, fails with NoInternet instead of running the request
    private fun <T> executeIfOnline(single: Single<Response<T>>): Single<Result<Boolean, CustomError>> =
        if (isInternetAvailable.invoke()) {
            // Connectivity is checked when the Single is built, not when it is subscribed; network
            // exceptions are not mapped here and reach subscribers as stream errors.
            single.map { it.toEmptyResult() }
        } else {
            Single.just(Failure(NoInternet()))
        }

    private fun <T> Response<T>.toEmptyResult(): Result<Boolean, CustomError> =
        if (this.isSuccessful) {
            Success(true)
        } else {
            // The error body's text goes into the cause message.
            Failure(
                toCustomError(
                    this.code(),
                    Throwable(
                        this.errorBody()?.string()
                    )
                )
            )
        }

    /**
     * Only 400, 401 and 404 get specific types; for example, 403 or 500 falls through to
     * Unexpected.
     */
    private fun toCustomError(code: Int, exception: Throwable) = when (code) {
        400 -> BadRequest(cause = exception)
        401 -> Unauthorized(cause = exception)
        404 -> NotFound(cause = exception)
        else -> Unexpected(cause = exception)
    }

    override fun sendInternalTrackings(input: RemoteSendInternalTrackingsInput): Single<Result<Boolean, CustomError>> =
        executeIfOnline(createApi().postTrackings(input.convertToJsonRaw))

    /**
     * Called on each send, so every request asks httpClient for a new TrackingApi bound to
     * rootUrl.
     */
    fun createApi(): TrackingApi = httpClient.create(TrackingApi::class.java, rootUrl)
}

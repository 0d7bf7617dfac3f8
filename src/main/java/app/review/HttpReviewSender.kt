/*
 * Posts a review as form fields through a Retrofit ReviewApi and turns the HTTP outcome into a
 * Result. sendReview builds the API from the injected HttpClient and base URL, converts the input
 * with toFieldMap, and hands the pending call to mapResponse. mapResponse checks connectivity
 * first, then maps a successful status to Success(true) and any other status to a CustomError
 * chosen by status code.
 */
package app.review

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
import net.wellavik.core.core_domain_review.data.datasources.remotereview.model.RemoteSendReviewInput
import retrofit2.Response
import io.reactivex.rxjava3.core.Single

class HttpReviewSender(private val httpClient: HttpClient, private val apiUrl: String, private val isInternetAvailable: () -> Boolean) : ReviewSender, Converter {

    override fun sendReview(input: RemoteSendReviewInput): Single<Result<Boolean, CustomError>> {
        return mapResponse(createApi().postReview(input.toFieldMap()))
    }

    /**
     * Builds a new Retrofit service for apiUrl on every sendReview call; no instance is kept.
     */
    fun createApi(): ReviewApi = httpClient.create(ReviewApi::class.java, apiUrl)

    private fun mapResponse(single: Single<Response<Void>>): Single<Result<Boolean, CustomError>> =
        if (isInternetAvailable.invoke()) {
            single.map { response: Response<Void> ->
                toEmptyResult(response)
            }
        } else {
            Single.just(Failure(NoInternet()))
        }

    private fun toEmptyResult(apiResponse: Response<Void>): Result<Boolean, CustomError> {
        // isSuccessful covers status codes 200 to 299, so a 204 with no body still yields
        // Success(true).
        return if (apiResponse.isSuccessful) {
            Success(true)
        } else {
            // This wraps the content of the error body, so the message is the server's reply.
            val error = Throwable(apiResponse.errorBody()?.string())
            val code: Int = apiResponse.code()
            val customError: CustomError = toCustomError(code, error)
            Failure(customError)
        }
    }

    /**
     * Only 400, 401 and 404 get their own types; a 403 or 500, for example, falls through to
     * Unexpected, still carrying the error body as the cause message.
     */
    private fun toCustomError(code: Int, exception: Throwable): CustomError = when (code) {
        400 -> BadRequest(cause = exception)
        401 -> Unauthorized(cause = exception)
        404 -> NotFound(cause = exception)
        else -> Unexpected(cause = exception)
    }

}

/*
 * Calls the deals endpoints and turns each HTTP response into a Success or a typed CustomError
 * Failure. Each call builds an API instance, checks connectivity, and maps the response by status
 * code. For the deals list, it also unwraps the PojoResponse envelope.
 */
package app.deals3

import app.dealsmodel.DealsResponse
import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.PojoResponse
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unauthorized
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.http_client.client.HttpClient
import java.net.HttpURLConnection
import retrofit2.Response
import io.reactivex.rxjava3.core.Single

class RemoteDealRepository(
    private val httpClient: HttpClient,
    private val apiUrl: String,
    private val isInternetAvailable: () -> Boolean,
) : DealsRemoteDataSource {

    /**
     * A new API instance is created on every call, and nothing is cached here.
     */
    private fun createDealsApi() =
        httpClient.create(
            DealsApi::class.java,
            apiUrl
        )

    override fun fetchDeals(): Single<Result<DealsResponse, CustomError>> =
        createDealsApi().fetchDeals().wrapWithConnectivityCheck().map { it.toPojoFinalResult() }

    override fun optInDeals(dealIds: List<Int>): Single<Result<Any, CustomError>> =
        createDealsApi().optInDeals(dealIds).wrapWithConnectivityCheck().map { it.toFinalResult() }

    /**
     * Connectivity is read once, when this method builds the Single rather than at subscription.
     * When offline, the network Single is never subscribed and a NoInternet failure is emitted
     * instead.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Single<Response<T>>.wrapWithConnectivityCheck(): Single<Result<T, CustomError>> =
        if (isInternetAvailable())
            map { it.toResult() }
        else
            Single.just(Failure(NoInternet()) as Result<T, CustomError>)

    private fun <T> Result<T, CustomError>.toFinalResult(): Result<T, CustomError> = when (this) {
        is Success -> Success(value)
        is Failure -> this
    }

    /**
     * A Failure holds no value, so the cast only changes its declared type parameter.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> Result<PojoResponse<T>, CustomError>.toPojoFinalResult(): Result<T, CustomError> = when (this) {
        is Success -> Success(value.response)
        is Failure -> this as Result<T, CustomError>
    }

    /**
     * A successful status with a null body becomes NotFound without a cause, so a 200 with no body
     * and a 404 both surface as NotFound.
     */
    private fun <T> Response<T>.toResult(): Result<T, CustomError> =
        if (isSuccessful) {
            body()?.let { Success(it) }
                ?: Failure(NotFound())
        } else {
            // The message is errorBody()?.string(), so it is null when there is no error body.
            val exception = Throwable(errorBody()?.string())
            val customError = code().toCustomError(exception)
            Failure(customError)
        }

    /**
     * Only 404, 400 and 401 get their own types. For example, 500 or 403 becomes Unexpected.
     */
    private fun Int.toCustomError(exception: Throwable) =
        when (this) {
            HttpURLConnection.HTTP_NOT_FOUND -> NotFound(cause = exception)
            HttpURLConnection.HTTP_BAD_REQUEST -> BadRequest(cause = exception)
            HttpURLConnection.HTTP_UNAUTHORIZED -> Unauthorized(cause = exception)
            else -> Unexpected(cause = exception)
        }
}

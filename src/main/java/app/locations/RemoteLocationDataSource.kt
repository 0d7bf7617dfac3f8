/*
 * Implements the remote location contract over HTTP by turning each Retrofit Response into a
 * Result in two stages. toResult maps the HTTP status, or an error inside a RemoteResponse body,
 * to Success or a typed Failure. toFinalResult then unwraps the PojoResult so callers get the bare
 * list. isInternetAvailable is evaluated when the Single is built, not when it is subscribed.
 */
package app.locations

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.PojoResult
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unauthorized
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.http_client.client.HttpClient
import net.wellavik.core.core_domain_locations.data.datasources.remotelocations.model.RemoteCityEntity
import net.wellavik.core.core_domain_locations.data.datasources.remotelocations.model.RemoteCountryEntity
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.RemoteResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Response

class RemoteLocationDataSource(
    private val httpClient: HttpClient, private val apiUrl: String, private val isInternetAvailable: () -> Boolean
) : LocationsRemoteDataSource {

    override fun fetchCountries(): Single<Result<List<RemoteCountryEntity>, CustomError>> =
        createApi().getCountries().withInternetCheck().map { it.toFinalResult() }

    override fun searchCities(
        searchText: String, countryId: String
    ): Single<Result<List<RemoteCityEntity>, CustomError>> =
        createApi().searchCities(searchText, countryId).withInternetCheck().map { it.toFinalResult() }

    // Without a connection the request is not mapped and a NoInternet failure is emitted instead
    private fun <T> Single<Response<T>>.withInternetCheck(): Single<Result<T, CustomError>> =
        if (isInternetAvailable()) map { it.toResult() }
        else Single.just(Failure(NoInternet()))

    private fun createApi() = httpClient.create(LocationApi::class.java, apiUrl)

    /**
     * Success unwraps value.result from the PojoResult, while a Failure passes through unchanged,
     * so errors from toResult reach the caller as they are.
     */
    private fun <T : Any> Result<PojoResult<T>, out CustomError>.toFinalResult(): Result<T, CustomError> = when (this) {
        is Success -> Success(value.result)
        is Failure -> this
    }

    // A successful response may still carry an error inside a RemoteResponse body
    private fun <T> Response<T>.toResult(): Result<T, CustomError> = if (isSuccessful()) {
        val body = body()
        // Checked in order: a null body becomes NotFound with no cause, a RemoteResponse body is
        // inspected for an embedded error, and any other body succeeds.
        when {
            body == null -> Failure(NotFound())
            body is RemoteResponse -> {
                // For example, an embedded error with code 401 becomes Unauthorized carrying its
                // message, while a null code counts as 500 and so becomes Unexpected.
                when (val error = body.error) {
                    null -> Success(body)
                    else -> Failure(
                        toCustomError(
                            error.code ?: 500, Throwable(error.message)
                        )
                    )
                }
            }

            else -> Success(body)
        }
    } else {
        // A status outside the successful range maps by its code, with the error body text as the
        // cause's message, so a 404 becomes NotFound.
        Failure(
            toCustomError(
                code(), Throwable(errorBody()?.string())
            )
        )
    }

    /**
     * Only 400, 401 and 404 get specific errors; any other code, including 500, yields Unexpected.
     */
    private fun toCustomError(
        code: Int, t: Throwable
    ) = when (code) {
        400 -> BadRequest(cause = t)
        401 -> Unauthorized(cause = t)
        404 -> NotFound(cause = t)
        else -> Unexpected(cause = t)
    }
}

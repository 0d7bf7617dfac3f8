/*
 * Reports an action to the remote tools API by posting to the action URL, and turns the HTTP
 * outcome into a Result.
 */
package tools.links

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.http_client.client.HttpClient
import retrofit2.Response
import io.reactivex.rxjava3.core.Single

internal class HttpActionService(
    private val httpClient: HttpClient,
    private val toolsApiUrl: String,
    private val isInternetAvailable: () -> Boolean

) : RemoteActionDataSource {

    override fun performAction(action: String): Single<Result<Boolean, CustomError>> {
        // A new API proxy is built on every call. The action string becomes the request URL, with
        // completed left at its default of 1.
        return handleResponse(createApi().linksLayerShowed(action))
    }

    /**
     * Connectivity is checked when performAction runs, not on subscribe. When offline, the request
     * single is never subscribed and NoInternet is emitted instead.
     */
    private fun handleResponse(single: Single<Response<Void>>): Single<Result<Boolean, CustomError>> =
        if (isInternetAvailable())
            single.map { it.toEmptyResult() }
        else
            Single.just(Failure(NoInternet()))


    private fun Response<Void>.toEmptyResult(): Result<Boolean, CustomError> = when {
        isSuccessful -> Success(true)
        else -> Failure(Unexpected(cause = Throwable(errorBody()?.string())))
    }

    private fun createApi() = httpClient.create(LinksApi::class.java, toolsApiUrl)
}

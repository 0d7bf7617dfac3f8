/*
 * Fetches the share countdown from a remote API. The API client is built lazily on first use from
 * the HTTP client and the lazily resolved base URL. Each response is unwrapped only if
 * connectivity still reports available after the call; otherwise NoInternet is thrown.
 */
package app.user.data

import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.PojoResponse
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.http_client.client.HttpClient
import net.wellavik.core.core_domain_user.data.entities.pellarex.RemoteShareCountdownEntity
import user.ShareCountdownApi

@Suppress("TooManyFunctions")
class RemoteUserDataSourceImpl(
    private val httpClient: HttpClient,
    private val coreApiUrl: Lazy<String>,
    private val isInternetAvailable: () -> Boolean,
) : Converter, RemoteShareCountdownDataSource {

    /**
     * Created on first access, so coreApiUrl is resolved only when the first request is made, and
     * the same client is reused after that.
     */
    private val apiService = lazy {
        httpClient.create(ShareCountdownApi::class.java, coreApiUrl.value)
    }

    override suspend fun getShareCountdown(): RemoteShareCountdownEntity? = getShareCountdownApi().getShareCountdown().unwrapResponse()

    // Connectivity is checked once the request has returned; without it the response is discarded.
    fun <T : Any> PojoResponse<T>.unwrapResponse(): T {
        return if (isInternetAvailable()) {
            response
        } else {
            throw NoInternet()
        }
    }

    fun getShareCountdownApi(): ShareCountdownApi = apiService.value
}

/*
 * Fetches the more-menu entity through a lazily built MoreMenuApi service, then checks
 * connectivity and unwraps the response's result. A missing result becomes an Unexpected error
 * built from the response's error fields, and being offline becomes NoInternet.
 */
package app.user.data

import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.extensions.toInt
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.http_client.client.HttpClient
import net.wellavik.core.core_domain_user.data.entities.moremenu.RemoteMoreMenuEntity
import user.MoreMenuApi

class RemoteMoreMenuDataSourceImpl(
    private val httpClient: HttpClient,
    private val baseUrl: String,
    private val isInternetAvailable: () -> Boolean
) : MoreMenuDataSource, Converter {

    /**
     * Built from httpClient and baseUrl on first use, then reused for later calls.
     */
    val service by lazy {
        httpClient.create(MoreMenuApi::class.java, baseUrl)
    }

    override suspend fun getMoreMenu(nativeHomeScreen: Boolean): RemoteMoreMenuEntity {
        val legacyResponse = service.fetchMoreMenu(nativeHomeScreen.toInt).requireInternet()
        // A null result throws Unexpected; with error code 500 and message "x" the cause reads
        // "500: x", and with no error object it reads "null: null".
        return (legacyResponse.result as RemoteMoreMenuEntity?) ?: throw Unexpected(
            cause = Throwable(message = "${legacyResponse.error?.code}: ${legacyResponse.error?.message}")
        )
    }

    // Passes the value through, or throws NoInternet when the device is offline
    fun <T> T.requireInternet() = also {
        if (!isInternetAvailable()) throw NoInternet()
    }
}

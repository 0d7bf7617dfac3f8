/*
 * Container factory creating a GuestsApi from the held HTTP client and the base URL, computed on
 * first use, and wrapping it in a GuestRepositoryImpl; scope and parameters are not read.
 */
package app.di3

import com.bravatec.android.lib.http_client.client.HttpClient
import guests.GuestRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.toolsapi.GuestsApi

class GuestRepositoryDefinition(
    private val httpClient: HttpClient,
    private val baseUrl: Lazy<String>,
) : Function2<Scope, ParametersHolder, GuestRepositoryImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GuestRepositoryImpl {
        val guestsApi = httpClient.create(GuestsApi::class.java, baseUrl.value)
        return GuestRepositoryImpl(guestsApi)
    }
}

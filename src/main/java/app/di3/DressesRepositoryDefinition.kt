/*
 * Container factory creating a DressesApi via the held HTTP client for the lazily read base URL
 * and wrapping it in a DressRepositoryImpl; scope and parameters are not used.
 */
package app.di3

import com.bravatec.android.lib.http_client.client.HttpClient
import dresses.DressRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.toolsapi.DressesApi

// DressesApi -> DressRepositoryImpl
class DressesRepositoryDefinition(
    private val httpClient: HttpClient,
    private val baseUrl: Lazy<String>,
) : Function2<Scope, ParametersHolder, DressRepositoryImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DressRepositoryImpl {
        val api = httpClient.create(DressesApi::class.java, baseUrl.value)
        return DressRepositoryImpl(api)
    }
}

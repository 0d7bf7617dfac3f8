/*
 * Koin factory that creates a WebsitesApi through the held HttpClient and wraps it in a new
 * WebsitesRepositoryImpl on each call.
 */
package app.di3

import app.toolsapi.WebsitesApi
import com.bravatec.android.lib.http_client.client.HttpClient
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import websites.WebsitesRepositoryImpl
import kotlin.Lazy
import org.koin.core.scope.Scope

class ApiFactoryFive(private val client: HttpClient, private val baseUrl: Lazy<String>) :
    Lambda<WebsitesRepositoryImpl>(2), Function2<Scope, ParametersHolder, WebsitesRepositoryImpl> {

    override fun invoke(scope: Scope, params: ParametersHolder): WebsitesRepositoryImpl {
        // The lazy base URL is computed on the first invoke, not at construction, and later calls
        // reuse that cached value.
        return WebsitesRepositoryImpl(client.create(WebsitesApi::class.java, baseUrl.value));
    }
}

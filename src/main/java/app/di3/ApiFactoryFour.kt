/*
 * Koin factory that creates a ShopApi through the held HttpClient and wraps it in a new
 * SearchService on each call.
 */
package app.di3

import app.toolsapi.ShopApi
import com.bravatec.android.lib.http_client.client.HttpClient
import kotlin.jvm.internal.Lambda
import shop.SearchService
import org.koin.core.parameter.ParametersHolder
import kotlin.Lazy
import org.koin.core.scope.Scope

class ApiFactoryFour(private val client: HttpClient, private val baseUrl: Lazy<String>) :
    Lambda<SearchService>(2), Function2<Scope, ParametersHolder, SearchService> {

    override fun invoke(scope: Scope, params: ParametersHolder): SearchService {
        // The lazy base URL is computed on the first invoke, not at construction, and later calls
        // reuse that cached value.
        return SearchService(client.create(ShopApi::class.java, baseUrl.value));
    }
}

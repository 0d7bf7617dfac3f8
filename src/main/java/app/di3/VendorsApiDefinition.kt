/*
 * Container factory returning the VendorsApi service created by the held HTTP client for the base
 * URL, which is computed on first invocation; scope and parameters are unused.
 */
package app.di3

import com.bravatec.android.lib.http_client.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.toolsapi.VendorsApi

class VendorsApiDefinition(
    private val httpClient: HttpClient,
    private val baseUrl: Lazy<String>,
) : Function2<Scope, ParametersHolder, VendorsApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): VendorsApi {
        return httpClient.create(VendorsApi::class.java, baseUrl.value)
    }
}

/*
 * Container factory returning an AppConfig service made by the held HTTP client for the lazily
 * resolved base URL; scope and parameters go unused.
 */
package app.di3

import com.bravatec.android.lib.http_client.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vendorsapi.AppConfig

class AppConfigDefinition(
    private val httpClient: HttpClient,
    private val baseUrl: Lazy<String>,
) : Function2<Scope, ParametersHolder, AppConfig> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AppConfig {
        return httpClient.create(AppConfig::class.java, baseUrl.value)
    }
}

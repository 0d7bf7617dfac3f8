/*
 * Builds a UrlManagerImpl from the scope's HttpClient and web utilities. The HttpClient type is
 * named explicitly, while the web utilities type is inferred from the constructor parameter.
 */
package app.di5

import com.bravatec.android.lib.http_client.client.HttpClient
import net.wellavik.launcher.utils.UrlManagerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HttpClientWrapperDefinition : (Scope, ParametersHolder) -> UrlManagerImpl {
    override fun invoke(scope: Scope, params: ParametersHolder) = UrlManagerImpl(
        httpClient = scope.get<HttpClient>(),
        webUtils = scope.get()
    )
}

/*
 * Koin definition that wraps a RecommendationsApi, created by the injected HttpClient against the
 * lazily supplied base URL, in a RecommendedRepositoryImpl.
 */
package app.di3

import app.recommended.RecommendedRepositoryImpl
import app.toolsapi.RecommendationsApi
import com.bravatec.android.lib.http_client.client.HttpClient
import kotlin.Lazy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RecommendedRepositorySingleton(private val client: HttpClient, private val baseUrl: Lazy<String>):
    Function2<Scope, ParametersHolder, RecommendedRepositoryImpl> {
    /**
     * The base URL Lazy is evaluated on the first call, not when this class is constructed.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RecommendedRepositoryImpl {
        return RecommendedRepositoryImpl(
            client.create(RecommendationsApi::class.java, baseUrl.value)
        )
    }
}

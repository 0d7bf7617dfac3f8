/*
 * Koin definition returning a ReviewAppRepositoryImpl whose service is a ReviewAppApi created by
 * the injected HttpClient.
 */
package app.di3

import app.toolsapi.ReviewAppApi
import com.bravatec.android.lib.http_client.client.HttpClient
import kotlin.Lazy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.reviews4.ReviewAppRepositoryImpl

class ReviewAppRepositorySingleton(private val client: HttpClient, private val baseUrl: Lazy<String>):
    Function2<Scope, ParametersHolder, ReviewAppRepositoryImpl> {
    /**
     * Each invocation creates a fresh API instance, and the Lazy base URL is only computed when
     * this first runs.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ReviewAppRepositoryImpl {
        return ReviewAppRepositoryImpl(
            service =
            client.create(ReviewAppApi::class.java, baseUrl.value)
        )
    }
}

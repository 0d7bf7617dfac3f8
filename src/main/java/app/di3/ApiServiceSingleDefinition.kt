/*
 * Container factory building a review repository over a ReviewApi made by the held HTTP client;
 * the scope and parameters go unused.
 */
package app.di3

import com.bravatec.android.lib.http_client.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import review.ReviewRepositoryImpl
import app.toolsapi.ReviewApi

// ReviewApi -> ReviewRepositoryImpl
class ApiServiceSingleDefinition(
    private val httpClient: HttpClient,
    private val baseUrl: Lazy<String>,
) : Function2<Scope, ParametersHolder, ReviewRepositoryImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ReviewRepositoryImpl {
        // The Lazy base URL is first computed on the first invocation, not when this factory is
        // constructed.
        val reviewApi = httpClient.create(ReviewApi::class.java, baseUrl.value)
        return ReviewRepositoryImpl(reviewApi)
    }
}

/*
 * Container factory that creates a CommunityApi through the held HTTP client and wraps it in a
 * CommunityRepositoryImpl; unlike the scope-based definitions, it never consults the scope or
 * parameters.
 */
package app.di3

import com.bravatec.android.lib.http_client.client.HttpClient
import community.CommunityRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.toolsapi.CommunityApi

class CommunityRepositoryDefinition(
    private val httpClient: HttpClient,
    private val baseUrl: Lazy<String>,
) : Function2<Scope, ParametersHolder, CommunityRepositoryImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CommunityRepositoryImpl {
        val api = httpClient.create(CommunityApi::class.java, baseUrl.value)
        return CommunityRepositoryImpl(api)
    }
}

/*
 * Koin factory that returns the DealsApi created by the held HttpClient directly, without wrapping
 * it in a repository.
 */
package app.di3

import app.toolsapi.DealsApi
import com.bravatec.android.lib.http_client.client.HttpClient
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import kotlin.Lazy
import org.koin.core.scope.Scope

class ApiFactoryThree(private val client: HttpClient, private val baseUrl: Lazy<String>) :
    Lambda<DealsApi>(2), Function2<Scope, ParametersHolder, DealsApi> {

    override fun invoke(scope: Scope, params: ParametersHolder): DealsApi {
        // The base URL is computed lazily on the first call and reused afterwards.
        return client.create(DealsApi::class.java, baseUrl.value);
    }
}

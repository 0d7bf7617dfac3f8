/*
 * Koin definition producing a CoreApiHolder whose api is a ContestApi created by the injected
 * HttpClient.
 */
package app.di3

import app.toolsapi.ContestApi
import com.bravatec.android.lib.http_client.client.HttpClient
import contest.CoreApiHolder
import kotlin.Lazy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CoreApiHolderSingleton(private val client: HttpClient, private val baseUrl: Lazy<String>):
    Function2<Scope, ParametersHolder, CoreApiHolder> {
    /**
     * Each call creates a new API instance, and reading baseUrl.value evaluates the Lazy URL at
     * first resolution rather than at construction.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CoreApiHolder {
        return CoreApiHolder(
            api =
            client.create(ContestApi::class.java, baseUrl.value)
        )
    }
}

/*
 * Koin definition that builds a MainRepository whose service is a MainApi created by the injected
 * HttpClient, paired with a new HomeScreenMapper.
 */
package app.di3

import app.toolsapi.MainApi
import com.bravatec.android.lib.http_client.client.HttpClient
import homescreen.mapper.HomeScreenMapper
import homescreen3.MainRepository
import kotlin.Lazy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ApiServiceWithLogSingleton(
    private val client: HttpClient,
    private val baseUrl: Lazy<String>
) : Function2<Scope, ParametersHolder, MainRepository> {
    /**
     * Reading baseUrl.value forces the Lazy here, so the URL is computed on first resolution
     * rather than at construction.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MainRepository =
        MainRepository(
            mainService = client.create(MainApi::class.java, baseUrl.value),
            mapper = HomeScreenMapper()
        )
}

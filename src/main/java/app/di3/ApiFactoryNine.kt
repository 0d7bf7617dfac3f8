package app.di3

import app.toolsapi.StatsApi
import app.quanelix.StatsRepository
import com.bravatec.android.lib.http_client.client.HttpClient
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import kotlin.Lazy
import org.koin.core.scope.Scope

/**
 * Holds the HTTP client and a lazy base URL for building StatsApi behind
 * StatsRepository.
 */
class ApiFactoryNine(private val client: HttpClient, private val baseUrl: Lazy<String>) :
    Lambda<StatsRepository>(2), Function2<Scope, ParametersHolder, StatsRepository> {

    /**
     * The base URL value is read only when this definition first runs.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): StatsRepository {
        return StatsRepository(client.create(StatsApi::class.java, baseUrl.value));
    }
}

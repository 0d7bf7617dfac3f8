package app.di3

import app.toolsapi.QuaneLixApi
import app.quanelix.QuaneLixRepository
import com.bravatec.android.lib.http_client.client.HttpClient
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import kotlin.Lazy
import org.koin.core.scope.Scope

/**
 * Holds the HTTP client and a lazy base URL for building QuaneLixApi behind
 * QuaneLixRepository.
 */
class ApiFactoryNine(private val client: HttpClient, private val baseUrl: Lazy<String>) :
    Lambda<QuaneLixRepository>(2), Function2<Scope, ParametersHolder, QuaneLixRepository> {

    /**
     * The base URL value is read only when this definition first runs.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): QuaneLixRepository {
        return QuaneLixRepository(client.create(QuaneLixApi::class.java, baseUrl.value));
    }
}

package app.di3

import app.registry.RegistrySourceImpl
import app.toolsapi.RegistryApi
import com.bravatec.android.lib.http_client.client.HttpClient
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import kotlin.Lazy
import org.koin.core.scope.Scope

/**
 * Holds the HTTP client and a lazy base URL for building RegistryApi behind RegistrySourceImpl.
 */
class ApiFactorySeven(private val client: HttpClient, private val baseUrl: Lazy<String>) :
    Lambda<RegistrySourceImpl>(2), Function2<Scope, ParametersHolder, RegistrySourceImpl> {

    /**
     * The base URL is read lazily here, when the source is first created.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): RegistrySourceImpl {
        return RegistrySourceImpl(client.create(RegistryApi::class.java, baseUrl.value));
    }
}

package app.di3

import app.toolsapi.SearchedApi
import com.bravatec.android.lib.http_client.client.HttpClient
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import nornevik.AccountService
import kotlin.Lazy
import org.koin.core.scope.Scope

/**
 * Holds the HTTP client and a lazily resolved base URL for building the SearchedApi service.
 */
class ApiFactoryTwo(private val client: HttpClient, private val baseUrl: Lazy<String>) :
    Lambda<AccountService>(2), Function2<Scope, ParametersHolder, AccountService> {

    /**
     * The lazy base URL is read here, on the first build of AccountService, not at registration.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AccountService {
        return AccountService(client.create(SearchedApi::class.java, baseUrl.value));
    }
}

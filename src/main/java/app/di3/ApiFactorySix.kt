/*
 * Koin factory that creates an InboxApi through the held HttpClient and wraps it in a new
 * InboxCardRepository on each call.
 */
package app.di3

import app.toolsapi.InboxApi
import com.bravatec.android.lib.http_client.client.HttpClient
import inbox2.InboxCardRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import kotlin.Lazy
import org.koin.core.scope.Scope

class ApiFactorySix(private val client: HttpClient, private val baseUrl: Lazy<String>) :
    Lambda<InboxCardRepository>(2), Function2<Scope, ParametersHolder, InboxCardRepository> {

    override fun invoke(scope: Scope, params: ParametersHolder): InboxCardRepository {
        // The lazy base URL is computed on the first invoke, not at construction, and later calls
        // reuse that cached value.
        return InboxCardRepository(client.create(InboxApi::class.java, baseUrl.value));
    }
}

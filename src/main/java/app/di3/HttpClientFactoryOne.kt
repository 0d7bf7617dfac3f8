/*
 * Koin factory that creates a GuestListApi through the held HttpClient and wraps it in a new
 * RemoteService on each call.
 */
package app.di3

import app.toolsapi.GuestListApi
import com.bravatec.android.lib.http_client.client.HttpClient
import kotlin.jvm.internal.Lambda
import guestlist.RemoteService
import org.koin.core.parameter.ParametersHolder
import kotlin.Lazy
import org.koin.core.scope.Scope

class HttpClientFactoryOne(private val client: HttpClient, private val baseUrl: Lazy<String>) :
    Lambda<RemoteService>(2), Function2<Scope, ParametersHolder, RemoteService> {

    override fun invoke(scope: Scope, params: ParametersHolder): RemoteService {
        // The lazy base URL is computed on the first invoke, not at construction, and later calls
        // reuse that cached value.
        return RemoteService(client.create(GuestListApi::class.java, baseUrl.value));
    }
}

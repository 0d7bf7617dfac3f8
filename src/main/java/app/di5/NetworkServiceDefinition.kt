/*
 * Koin definition that assembles WebUtilsImpl from the UrlConfig held by this instance and four
 * services resolved from the scope: the HTTP client, SharedEvents, UserAgentUtils and
 * NetworkManager.
 */
package app.di5

import app.endpoints.UrlConfig
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.http_client.client.HttpClient
import app.webview2.UserAgentUtils
import kotlin.jvm.functions.Function2
import events.SharedEvents
import net.wellavik.launcher.utils.WebUtilsImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NetworkServiceDefinition(private val urlConfig: UrlConfig) : Function2<Scope, ParametersHolder, WebUtilsImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WebUtilsImpl {
        // The argument order must match the WebUtilsImpl constructor. Because urlConfig comes from
        // the field rather than the scope, no UrlConfig binding is needed here.
        return WebUtilsImpl(p1.get<HttpClient>(), urlConfig, p1.get<SharedEvents>(), p1.get<UserAgentUtils>(), p1.get<NetworkManager>())
    }
}

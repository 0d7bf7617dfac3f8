/*
 * Returns the NetworkManager bound in the Koin scope of the given callbacks, looked up again on
 * every call; the parameters lambda is handed to Koin unevaluated, so it is only run when the
 * definition is built.
 */
package app.webview

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier
import com.bravatec.android.lib.android.network.NetworkManager

@OptIn(KoinInternalApi::class)
internal class KoinResolveNetworkManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> NetworkManager {
    override fun invoke(): NetworkManager {
        return callbacks.getKoinScope().get(NetworkManager::class, qualifier, parameters)
    }
}

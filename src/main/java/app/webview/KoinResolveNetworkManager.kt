package app.webview

import android.content.ComponentCallbacks
import app.koin.ParametersHolder
import app.koin.ext.resolveScope
import app.labels.Labeled
import com.bravatec.android.lib.android.network.NetworkManager

/**
 * Resolves NetworkManager from the callbacks' scope on every call, honouring the optional
 * qualifier and the lazily built parameters.
 */
internal class KoinResolveNetworkManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Labeled?,
    private val parameters: (() -> ParametersHolder)?
) : () -> NetworkManager {
    override fun invoke(): NetworkManager {
        return callbacks.resolveScope().get(NetworkManager::class, qualifier, parameters)
    }
}

package app.webview

import android.content.ComponentCallbacks
import app.chat3.NativeChatManager
import app.koin.ParametersHolder
import app.koin.ext.resolveScope
import app.labels.Labeled

/**
 * Resolves NativeChatManager from the callbacks' scope on each call, honouring the optional
 * qualifier and lazy parameters.
 */
internal class KoinResolveNativeChatManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Labeled?,
    private val parameters: (() -> ParametersHolder)?
) : () -> NativeChatManager {
    override fun invoke(): NativeChatManager {
        return callbacks.resolveScope().get(NativeChatManager::class, qualifier, parameters)
    }
}

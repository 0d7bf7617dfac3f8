/*
 * Resolves NativeChatManager lazily: construction only stores the component, qualifier and
 * parameter producer, and each call asks that component's Koin scope for the instance, which
 * throws if no matching definition is registered.
 */
package app.webview

import android.content.ComponentCallbacks
import app.chat3.NativeChatManager
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class KoinResolveNativeChatManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> NativeChatManager {
    override fun invoke(): NativeChatManager {
        return callbacks.getKoinScope().get(NativeChatManager::class, qualifier, parameters)
    }
}

/*
 * Resolves UserAgentUtils from the given component's Koin scope whenever invoked, passing the
 * optional qualifier and parameter producer straight through, so the lookup happens at call time
 * instead of when this object is created.
 */
package app.webview

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier
import app.webview2.UserAgentUtils

@OptIn(KoinInternalApi::class)
internal class KoinResolveUserAgentUtils(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UserAgentUtils {
    override fun invoke(): UserAgentUtils {
        return callbacks.getKoinScope().get(UserAgentUtils::class, qualifier, parameters)
    }
}

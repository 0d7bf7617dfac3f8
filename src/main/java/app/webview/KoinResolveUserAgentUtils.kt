package app.webview

import android.content.ComponentCallbacks
import app.koin.ParametersHolder
import app.koin.ext.resolveScope
import app.labels.Labeled
import app.webview2.UserAgentUtils

/**
 * Resolves UserAgentUtils from the callbacks' scope on each call, honouring the optional qualifier
 * and lazy parameters.
 */
internal class KoinResolveUserAgentUtils(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Labeled?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UserAgentUtils {
    override fun invoke(): UserAgentUtils {
        return callbacks.resolveScope().get(UserAgentUtils::class, qualifier, parameters)
    }
}

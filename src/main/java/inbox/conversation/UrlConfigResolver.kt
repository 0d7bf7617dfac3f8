/*
 * Resolves a UrlConfig from the given component's scope, forwarding the optional qualifier and
 * parameters, without caching.
 */
package inbox.conversation

import android.content.ComponentCallbacks
import app.endpoints.UrlConfig
import app.koin.ext.resolveScope
import app.labels.Labeled
import parameter.ParametersHolder

internal class UrlConfigResolver(private val callbacks: ComponentCallbacks, private val qualifier: Labeled?, private val parameters: Function0<ParametersHolder>?) : Function0<UrlConfig> {
    override fun invoke(): UrlConfig {
        val scope = callbacks.resolveScope()
        return scope.get(UrlConfig::class, qualifier, parameters)
    }
}

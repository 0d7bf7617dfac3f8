/*
 * Looks up FeatureFlags in the component's resolved scope with the optional qualifier and
 * parameters, repeating the scope lookup on every invoke.
 */
package inbox.conversation

import android.content.ComponentCallbacks
import app.flags4.FeatureFlags
import app.koin.ext.resolveScope
import app.labels.Labeled
import parameter.ParametersHolder

internal class FeatureFlagsResolver(private val callbacks: ComponentCallbacks, private val qualifier: Labeled?, private val parameters: Function0<ParametersHolder>?) : Function0<FeatureFlags> {
    override fun invoke(): FeatureFlags {
        val scope = callbacks.resolveScope()
        return scope.get(FeatureFlags::class, qualifier, parameters)
    }
}

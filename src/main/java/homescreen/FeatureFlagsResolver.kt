/*
 * Resolves FeatureFlags from Koin each time it is invoked, forwarding the qualifier and parameter
 * supplier held since construction.
 */
package homescreen

import app.flags4.FeatureFlags
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FeatureFlagsResolver(private val koinAware: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Any {
    override fun invoke(): FeatureFlags {
        // Scope choice: the component's own scope if it is a KoinScopeComponent, otherwise the
        // shared root scope.
        val scope = if (koinAware is KoinScopeComponent) koinAware.scope else koinAware.getKoin().scopeRegistry.rootScope
        return scope.get(FeatureFlags::class, qualifier, parameters)
    }
}

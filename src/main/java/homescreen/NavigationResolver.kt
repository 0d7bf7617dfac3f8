/*
 * Resolves ToggleState from Koin on each call, using the stored qualifier and optional parameter
 * supplier.
 */
package homescreen

import flag.ToggleState
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NavigationResolver(private val koinAware: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Any {
    override fun invoke(): ToggleState {
        // The component's own scope is used when it has one, else the root scope.
        val scope = if (koinAware is KoinScopeComponent) koinAware.scope else koinAware.getKoin().scopeRegistry.rootScope
        return scope.get(ToggleState::class, qualifier, parameters)
    }
}

/*
 * Resolves a ToggleState from Koin on each invoke, using the qualifier and parameters captured at
 * construction, so every call performs its own lookup.
 */
package homescreen2

import flag.ToggleState
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NavigationProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ToggleState {

    override fun invoke(): ToggleState {
        // Uses the component's own scope when it is a KoinScopeComponent, otherwise the Koin root
        // scope.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(ToggleState::class, qualifier, parameters)
    }
}

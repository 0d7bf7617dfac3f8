/*
 * Looks up SharedEvents from Koin whenever invoked, passing through the stored qualifier and
 * parameters, so resolution happens per call rather than at construction.
 */
package homescreen2

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import shared.SharedEvents

class LayerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SharedEvents {

    override fun invoke(): SharedEvents {
        // Scoped components use their own scope; other components resolve from the Koin root
        // scope.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(SharedEvents::class, qualifier, parameters)
    }
}

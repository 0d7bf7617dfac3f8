/*
 * Fetches a UserProvider from Koin on every invoke, with the stored qualifier and parameters, so
 * the instance is resolved at call time.
 */
package homescreen2

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ux.UserProvider

class ViewModelProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UserProvider {

    override fun invoke(): UserProvider {
        // Scoped components use their own scope; otherwise the lookup goes to the root scope.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(UserProvider::class, qualifier, parameters)
    }
}

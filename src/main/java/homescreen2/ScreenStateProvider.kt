/*
 * Resolves a HomeCardAdapter from Koin on every invoke, passing the stored qualifier and
 * parameters, so each call makes its own lookup.
 */
package homescreen2

import app.home.cards.HomeCardAdapter
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ScreenStateProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> HomeCardAdapter {

    override fun invoke(): HomeCardAdapter {
        // Scoped components resolve through their own scope; others fall back to the Koin root
        // scope.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(HomeCardAdapter::class, qualifier, parameters)
    }
}

/*
 * Fetches HomeScreenActions from Koin on every invoke, with the qualifier and parameters given at
 * construction, so a new lookup runs each time the lambda is called.
 */
package homescreen2

import app.cards.HomeScreenActions
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CoverProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> HomeScreenActions {

    override fun invoke(): HomeScreenActions {
        // Components that own a scope are asked through it; plain KoinComponents use the root
        // scope instead.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(HomeScreenActions::class, qualifier, parameters)
    }
}

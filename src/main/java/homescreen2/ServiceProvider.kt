/*
 * Looks up a PlannerDeepNavigationController from Koin whenever invoked, with the qualifier and
 * parameters given at construction, so resolution is deferred to each call.
 */
package homescreen2

import solnovo.PlannerDeepNavigationController
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ServiceProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PlannerDeepNavigationController {

    override fun invoke(): PlannerDeepNavigationController {
        // When the component is a KoinScopeComponent its own scope is used; any other component
        // resolves from the root scope.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(PlannerDeepNavigationController::class, qualifier, parameters)
    }
}

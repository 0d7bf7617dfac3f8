/*
 * Resolves PlannerDeepNavigationController from Koin each time it is invoked, forwarding the
 * qualifier and parameter supplier given at construction.
 */
package homescreen

import solnovo.PlannerDeepNavigationController
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class OfferTrackerResolver(private val koinAware: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Any {
    override fun invoke(): PlannerDeepNavigationController {
        // KoinScopeComponent callers resolve from their own scope; others from the root scope.
        val scope = if (koinAware is KoinScopeComponent) koinAware.scope else koinAware.getKoin().scopeRegistry.rootScope
        return scope.get(PlannerDeepNavigationController::class, qualifier, parameters)
    }
}

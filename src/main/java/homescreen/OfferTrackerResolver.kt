package homescreen

import solnovo.PlannerSolnoVoController
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves PlannerSolnoVoController lazily; qualifier and parameters pass straight through
 * to the scope lookup, either may be null.
 */
class OfferTrackerResolver(private val koinAware: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Any {
    override fun invoke(): PlannerSolnoVoController {
        // Non-scoped components look up from the root scope instead.
        val scope = if (koinAware is KoinScopeComponent) koinAware.scope else koinAware.getKoin().scopeRegistry.rootScope
        return scope.get(PlannerSolnoVoController::class, qualifier, parameters)
    }
}

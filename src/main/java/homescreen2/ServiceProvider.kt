package homescreen2

import solnovo.PlannerSolnoVoController
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ServiceProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PlannerSolnoVoController {

    override fun invoke(): PlannerSolnoVoController {
        // A scoped component resolves from its own scope; any other component uses the Koin root
        // scope.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Looked up on each invoke, so every call goes back to the scope and nothing is held
        // between calls.
        return scope.get(PlannerSolnoVoController::class, qualifier, parameters)
    }
}

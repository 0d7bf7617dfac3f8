/*
 * Resolves a PlannerDeepNavigationController from the scope attached to the given component
 * callbacks, forwarding the optional qualifier and parameter supplier, and redoes the lookup on
 * each invoke.
 */
package inbox.conversation

import android.content.ComponentCallbacks
import app.koin.ext.resolveScope
import app.labels.Labeled
import solnovo.PlannerDeepNavigationController
import parameter.ParametersHolder

internal class PlannerDeepNavigationControllerResolver(private val callbacks: ComponentCallbacks, private val qualifier: Labeled?, private val parameters: Function0<ParametersHolder>?) : Function0<PlannerDeepNavigationController> {
    override fun invoke(): PlannerDeepNavigationController {
        val scope = callbacks.resolveScope()
        return scope.get(PlannerDeepNavigationController::class, qualifier, parameters)
    }
}

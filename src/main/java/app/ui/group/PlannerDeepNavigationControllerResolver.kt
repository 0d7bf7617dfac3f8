/*
 * Implements a no-argument function that produces a PlannerDeepNavigationController. The
 * component, qualifier and parameters are fixed at construction, and nothing is looked up until
 * invoke runs.
 */
package app.ui.group

import android.content.ComponentCallbacks
import solnovo.PlannerDeepNavigationController
import kotlin.jvm.functions.Function0
import app.labels.a_2

/**
 * Resolves a [PlannerDeepNavigationController] from the scope of the given component.
 */
class PlannerDeepNavigationControllerResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: Function0<*>?
) : () -> PlannerDeepNavigationController {
    /**
     * The lookup is repeated on every call, since no result is stored.
     */
    override operator fun invoke() : PlannerDeepNavigationController = eu0.a_2.a(callbacks).let { scope ->
        scope.b(PlannerDeepNavigationController::class, qualifier, parameters)
    }
}

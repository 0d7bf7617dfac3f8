/*
 * Fetches a PlannerDeepNavigationController from the Koin scope of the given component on each
 * call, forwarding the optional qualifier and lazy parameters.
 */
package guestlist.dialogs

import android.content.ComponentCallbacks
import solnovo.PlannerDeepNavigationController
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FeatureServiceProvider(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : () -> Any {
    private fun invoke2(): Any {
        // Returned as Any, so callers must cast the result themselves.
        return callbacks.getKoinScope().get(PlannerDeepNavigationController::class, qualifier, parameters)
    }

    override fun invoke() = invoke2()
}

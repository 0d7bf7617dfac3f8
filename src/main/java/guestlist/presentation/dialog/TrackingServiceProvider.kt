/*
 * On every call, resolves a PlannerDeepNavigationController from the scope that resolveScope()
 * gives for the stored callbacks, forwarding the qualifier and parameter factory; this class keeps
 * no resolved instance.
 */
package guestlist.presentation.dialog

import android.content.ComponentCallbacks
import app.koin.ext.resolveScope
import app.labels.Labeled
import solnovo.PlannerDeepNavigationController
import org.koin.core.parameter.ParametersHolder

private class TrackingServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Labeled?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PlannerDeepNavigationController {
    override fun invoke(): PlannerDeepNavigationController = callbacks.resolveScope().get(qualifier, parameters)
}

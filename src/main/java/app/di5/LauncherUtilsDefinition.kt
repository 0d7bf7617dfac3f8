/*
 * Koin definition that builds a PermissionResultHandler from the scope's
 * PlannerDeepNavigationController and SharedEvents. Both must be registered, or resolution fails
 * when this definition runs.
 */
package app.di5

import solnovo.PlannerDeepNavigationController
import events.SharedEvents
import net.wellavik.launcher.utils.PermissionResultHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LauncherUtilsDefinition : (Scope, ParametersHolder) -> PermissionResultHandler {
    override fun invoke(p1: Scope, p2: ParametersHolder): PermissionResultHandler {
        return PermissionResultHandler(p1.get<PlannerDeepNavigationController>(), p1.get<SharedEvents>())
    }
}

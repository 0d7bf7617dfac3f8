/*
 * Creates a PermissionLauncher with no arguments on each call; the scope and parameters are
 * ignored.
 */
package app.di5

import deeplink.PermissionLauncher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmptyServiceDefinition : (Scope, ParametersHolder) -> PermissionLauncher {
    override fun invoke(scope: Scope, params: ParametersHolder) = PermissionLauncher()
}

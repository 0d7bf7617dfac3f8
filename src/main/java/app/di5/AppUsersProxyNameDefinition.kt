/*
 * Koin definition that always returns the same fixed name string, whatever the scope or
 * parameters.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppUsersProxyNameDefinition : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, params: ParametersHolder) = "androidAppUsersProxy"
}

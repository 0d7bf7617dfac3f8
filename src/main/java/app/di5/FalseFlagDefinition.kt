/*
 * Supplies the constant false as a Boolean value to the container.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FalseFlagDefinition : (Scope, ParametersHolder) -> Boolean {
    override fun invoke(scope: Scope, params: ParametersHolder): Boolean = false
}

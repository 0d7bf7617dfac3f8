/*
 * Koin definition that supplies the extra key under which the URL intent definitions store
 * ExternalActivity's target address.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExternalUrlKeyDefinition : Function2<Scope, ParametersHolder, String> {
    override fun invoke(p1: Scope, p2: ParametersHolder): String {
        return "ExternalActivity\$Url"
    }
}

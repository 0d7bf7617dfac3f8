/*
 * Koin definition that returns a new InactivityTimer with no constructor arguments. Whether one
 * instance is shared depends on how this definition is registered.
 */
package app.di5

import kotlin.jvm.functions.Function2
import net.wellavik.launcher.utils.InactivityTimer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyUtilsDefinition : Function2<Scope, ParametersHolder, InactivityTimer> {
    override fun invoke(p1: Scope, p2: ParametersHolder): InactivityTimer {
        return InactivityTimer()
    }
}

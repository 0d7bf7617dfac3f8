/*
 * Builds a ContextUtils around the Android Context resolved from the Koin scope; resolution throws
 * if no Context is defined.
 */
package app.di5

import android.content.Context
import net.wellavik.launcher.utils.ContextUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextUtilsDefinition : (Scope, ParametersHolder) -> ContextUtils {
    override fun invoke(scope: Scope, params: ParametersHolder) = ContextUtils(scope.get<Context>())
}

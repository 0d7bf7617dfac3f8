/*
 * Koin definition that creates AuthUrlCheckerImpl around the scope's UrlQueryHelper, which must be
 * resolvable in the same scope. It reads no definition parameters.
 */
package app.di5

import net.wellavik.launcher.utils.AuthUrlCheckerImpl
import net.wellavik.launcher.utils.UrlQueryHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LauncherWrapperDefinition : (Scope, ParametersHolder) -> AuthUrlCheckerImpl {
    override fun invoke(p1: Scope, p2: ParametersHolder): AuthUrlCheckerImpl {
        return AuthUrlCheckerImpl(p1.get<UrlQueryHelper>())
    }
}

/*
 * Provides the DeepLinkActivity Class object itself rather than an instance; the scope and
 * parameters are never used.
 */
package app.di5

import net.wellavik.launcher.presentation.screens.deeplink.DeepLinkActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeepLinkActivityClassDefinition : (Scope, ParametersHolder) -> Class<DeepLinkActivity> {
    override fun invoke(scope: Scope, params: ParametersHolder) = DeepLinkActivity::class.java
}

/*
 * Builds a WebToolbarMenuImpl for one NavBarScreen passed by the caller. It combines that screen
 * with the Context and FeatureFlags resolved from the scope.
 */
package app.di5

import android.content.Context
import app.flags4.FeatureFlags
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import screens.NavBarScreen
import app.web.toolbar.WebToolbarMenuImpl

object ParameterizedServiceDefinition : (Scope, ParametersHolder) -> WebToolbarMenuImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): WebToolbarMenuImpl {
        // The NavBarScreen must be the first resolution parameter; without it, or with another
        // type, destructuring fails.
        val (navBar: NavBarScreen) = params
        return WebToolbarMenuImpl(
            context = scope.get<Context>(),
            navBar = navBar,
            featureFlags = scope.get<FeatureFlags>()
        )
    }
}

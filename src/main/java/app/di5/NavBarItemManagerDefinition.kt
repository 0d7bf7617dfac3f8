/*
 * Creates a NavBarActionItemManager from the Android Context in the Koin scope. A new instance is
 * built each time this function runs.
 */
package app.di5

import android.content.Context
import net.wellavik.launcher.presentation.screens.webview.navbaritemmanager.NavBarActionItemManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NavBarItemManagerDefinition : (Scope, ParametersHolder) -> NavBarActionItemManager {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        NavBarActionItemManager(scope.get<Context>())
}

/*
 * Builds a FileChooserHandlerImpl from the scope's Context, analytics utilities and network
 * manager, each resolved when this function is invoked. Resolution throws if any of the three is
 * missing.
 */
package app.di5

import android.content.Context
import net.wellavik.launcher.utils.FileChooserHandlerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NetworkAnalyticsDefinition : (Scope, ParametersHolder) -> FileChooserHandlerImpl {
    override fun invoke(scope: Scope, params: ParametersHolder) = FileChooserHandlerImpl(
        context = scope.get<Context>(),
        analyticsUtils = scope.get(),
        networkManager = scope.get()
    )
}

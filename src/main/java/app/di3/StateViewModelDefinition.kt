/*
 * Koin definition that builds a WebViewModel whose only dependency is the Application resolved
 * from the scope.
 */
package app.di3

import android.app.Application
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import web.WebViewModel
import org.koin.core.scope.Scope

class StateViewModelDefinition : Lambda<WebViewModel>(2), Function2<Scope, ParametersHolder, WebViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): WebViewModel {
        // The parameters holder is ignored, and each call yields a new WebViewModel.
        return WebViewModel(
            scope.get<Application>()
        )
    }

    companion object {
        val instance = StateViewModelDefinition()
    }
}

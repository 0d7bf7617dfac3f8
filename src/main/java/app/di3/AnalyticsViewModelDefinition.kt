/*
 * Koin definition that builds an OffersViewModel from the Application, AnalyticsUtils and
 * AnalyticsTracker it resolves from the calling scope.
 */
package app.di3

import android.app.Application
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import offers.dialog.OffersViewModel
import kotlin.jvm.internal.Lambda
import deals2.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AnalyticsViewModelDefinition : Lambda<OffersViewModel>(2), Function2<Scope, ParametersHolder, OffersViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): OffersViewModel {
        // Each dependency is resolved on every call, so every invoke returns a new view model; the
        // parameters holder is never read.
        return OffersViewModel(
            scope.get<Application>(),
            scope.get<AnalyticsUtils>(),
            scope.get<AnalyticsTracker>()
        )
    }

    companion object {
        /**
         * One shared instance is enough because invoke keeps no state between calls.
         */
        val instance = AnalyticsViewModelDefinition()
    }
}

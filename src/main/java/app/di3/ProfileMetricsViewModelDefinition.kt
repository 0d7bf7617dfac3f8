/*
 * Container factory building the profile metrics view model from a ProfileMetricsSource and
 * AnalyticsUtils taken from the calling scope.
 */
package app.di3

import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import metrics.ProfileMetricsSource
import metricscard.ProfileMetricsViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// ProfileMetricsSource + AnalyticsUtils -> ProfileMetricsViewModelImpl
object ProfileMetricsViewModelDefinition : Function2<Scope, ParametersHolder, ProfileMetricsViewModelImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileMetricsViewModelImpl {
        // Parameters in p2 are ignored, so the view model's inputs depend only on what the scope
        // provides.
        val source = p1.get<ProfileMetricsSource>()
        val analytics = p1.get<AnalyticsUtils>()
        return ProfileMetricsViewModelImpl(source, analytics)
    }
}

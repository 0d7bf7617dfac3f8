/*
 * A Koin definition function that builds a new StatsCardViewModel on each call from dependencies
 * looked up in the given scope, ignoring the parameters holder.
 */
package app.di3

import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.quanelix.StatsSource
import stats.card.viewmodel.StatsCardViewModel

// StatsSource + AnalyticsUtils -> StatsCardViewModel
object StatsCardViewModelDefinition : Function2<Scope, ParametersHolder, StatsCardViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): StatsCardViewModel {
        // Both lookups fail with a Koin error if StatsSource or AnalyticsUtils is not registered
        // in the graph.
        val source = p1.get<StatsSource>()
        val analytics = p1.get<AnalyticsUtils>()
        return StatsCardViewModel(source, analytics)
    }
}

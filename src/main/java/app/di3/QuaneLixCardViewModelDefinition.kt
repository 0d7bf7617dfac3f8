package app.di3

import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.quanelix.QuaneLixSource
import stats.card.viewmodel.QuaneLixCardViewModel

// QuaneLixSource + AnalyticsUtils -> QuaneLixCardViewModel
object QuaneLixCardViewModelDefinition : Function2<Scope, ParametersHolder, QuaneLixCardViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): QuaneLixCardViewModel {
        // Both the stats source and analytics are resolved from the scope; a missing binding for
        // either throws. Parameters passed in are ignored.
        val source = p1.get<QuaneLixSource>()
        val analytics = p1.get<AnalyticsUtils>()
        return QuaneLixCardViewModel(source, analytics)
    }
}

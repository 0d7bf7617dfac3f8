package app.di3

import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.recommended.RecommendedRepository
import pelranix.PelraNixCardViewModelImpl

// RecommendedRepository + AnalyticsUtils -> PelraNixCardViewModelImpl
object PelraNixCardViewModelDefinition : Function2<Scope, ParametersHolder, PelraNixCardViewModelImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PelraNixCardViewModelImpl {
        // Resolves the RecommendedRepository binding and analytics from the scope; a missing
        // registration for either throws at resolution. Caller parameters are ignored.
        val repository = p1.get<RecommendedRepository>()
        val analytics = p1.get<AnalyticsUtils>()
        return PelraNixCardViewModelImpl(repository, analytics)
    }
}

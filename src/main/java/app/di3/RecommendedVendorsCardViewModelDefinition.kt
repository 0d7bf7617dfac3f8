/*
 * Container factory assembling the recommended vendors card view model from the
 * RecommendedRepository and AnalyticsUtils found in the calling scope.
 */
package app.di3

import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.recommended.RecommendedRepository
import pelranix.RecommendedVendorsCardViewModelImpl

// RecommendedRepository + AnalyticsUtils -> RecommendedVendorsCardViewModelImpl
object RecommendedVendorsCardViewModelDefinition : Function2<Scope, ParametersHolder, RecommendedVendorsCardViewModelImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RecommendedVendorsCardViewModelImpl {
        // Both lookups fail if the type has no definition reachable from p1; any parameters in p2
        // are ignored.
        val repository = p1.get<RecommendedRepository>()
        val analytics = p1.get<AnalyticsUtils>()
        return RecommendedVendorsCardViewModelImpl(repository, analytics)
    }
}

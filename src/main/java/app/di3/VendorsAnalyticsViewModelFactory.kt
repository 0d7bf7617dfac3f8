package app.di3

import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.communitycard.viewmodel.CommunityCardViewModelImpl
import community.CommunityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the view model from the scope's CommunityRepository and AnalyticsUtils. The
 * ParametersHolder is ignored, so construction arguments cannot come from call sites.
 */
object VendorsAnalyticsViewModelFactory : Function2<Scope, ParametersHolder, CommunityCardViewModelImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CommunityCardViewModelImpl {
        val communityRepository = p1.get<CommunityRepository>(CommunityRepository::class, null, null)
        val analyticsUtils = p1.get<AnalyticsUtils>(AnalyticsUtils::class, null, null)
        return CommunityCardViewModelImpl(communityRepository, analyticsUtils)
    }
}

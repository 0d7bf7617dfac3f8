/*
 * Produces a DealsCardViewModelImpl by resolving SessionManager, AnalyticsTracker and
 * AnalyticsUtils from the Koin scope and passing them to the constructor in that same order; the
 * parameters holder is ignored, and a failed lookup stops creation.
 */
package app.di3

import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.deals.card.DealsCardViewModelImpl
import deals2.AnalyticsTracker
import deals2.SessionManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ThreeDependencyViewModelFactory : Function2<Scope, ParametersHolder, DealsCardViewModelImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DealsCardViewModelImpl {
        val sessionManager = p1.get<SessionManager>(SessionManager::class, null, null)
        val analyticsTracker = p1.get<AnalyticsTracker>(AnalyticsTracker::class, null, null)
        val analyticsUtils = p1.get<AnalyticsUtils>(AnalyticsUtils::class, null, null)
        return DealsCardViewModelImpl(sessionManager, analyticsTracker, analyticsUtils)
    }
}

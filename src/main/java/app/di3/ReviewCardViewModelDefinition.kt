/*
 * Container factory building the review card view model from a review repository and
 * AnalyticsUtils, both resolved from the calling scope.
 */
package app.di3

import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import review.ReviewRepository
import app.reviewcard.ReviewCardViewModelImpl

// ReviewRepository + AnalyticsUtils -> ReviewCardViewModelImpl
object ReviewCardViewModelDefinition : Function2<Scope, ParametersHolder, ReviewCardViewModelImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ReviewCardViewModelImpl {
        // Requests the ReviewRepository type rather than ReviewRepositoryImpl, so whichever
        // definition is bound to that type is used.
        val repository = p1.get<ReviewRepository>()
        val analytics = p1.get<AnalyticsUtils>()
        return ReviewCardViewModelImpl(repository, analytics)
    }
}

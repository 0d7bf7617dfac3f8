/*
 * Container factory assembling the guest list card view model from a GuestListSource and
 * AnalyticsUtils resolved from the calling scope; parameters are ignored, and resolution fails if
 * either type is not registered.
 */
package app.di3

import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import guestlist.card.GuestListCardViewModel
import guestlistdata.GuestListSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// GuestListSource + AnalyticsUtils -> GuestListCardViewModel
object GuestListCardViewModelDefinition : Function2<Scope, ParametersHolder, GuestListCardViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GuestListCardViewModel {
        val source = p1.get<GuestListSource>()
        val analytics = p1.get<AnalyticsUtils>()
        return GuestListCardViewModel(source, analytics)
    }
}

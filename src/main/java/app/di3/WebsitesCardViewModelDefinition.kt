/*
 * Container factory building the websites card view model from a WebsitesRepository and
 * AnalyticsUtils resolved from the calling scope, ignoring parameters.
 */
package app.di3

import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import websites.WebsitesRepository
import websitescard.WebsitesCardViewModel

// WebsitesRepository + AnalyticsUtils -> WebsitesCardViewModel
object WebsitesCardViewModelDefinition : Function2<Scope, ParametersHolder, WebsitesCardViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WebsitesCardViewModel {
        // Resolution fails here if no WebsitesRepository definition is reachable from p1.
        val repository = p1.get<WebsitesRepository>()
        val analytics = p1.get<AnalyticsUtils>()
        return WebsitesCardViewModel(repository, analytics)
    }
}

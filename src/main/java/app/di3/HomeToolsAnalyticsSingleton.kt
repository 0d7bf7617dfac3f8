/*
 * Koin definition assembling the HomeScreenCardAdapterConfig from three sources: screen density
 * flags computed by UserSessionSource.builder from scope-resolved inputs, the login state of the
 * current user, and a fixed table of tracking event strings. The flags and the login state are
 * read once, when the definition runs. Each config therefore keeps the values from the moment it
 * was built.
 */
package app.di3

import app.home.cards.HomeScreenCardAdapterConfig
import app.home.cards.TrackingEvents
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.UserProvider
import usersession.UserSessionSource

object HomeToolsAnalyticsSingleton:
    Function2<Scope, ParametersHolder, HomeScreenCardAdapterConfig> {
    /**
     * For each flag, scope.get() takes its type from the parameter of the builder method it is
     * passed to.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        HomeScreenCardAdapterConfig(
            isRetina = UserSessionSource.builder.retina(scope.get()),
            isWideDensityScreen = UserSessionSource.builder.wideDensityScreen(scope.get()),
            isUserLogged = scope.get<UserProvider>().getUser().isLogged,
            trackingEvents = TrackingEvents(
                downloadGuestApp = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-wedshoots+i-download+native', 0, 1);",
                registry = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-registry+i-start_registry+native', 0, 1);",
                dealOptIn = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-special_offers+i-accept+native', 0, 1);",
                dressesList = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-dresses+i-view_all+native', 0, 1);",
                dressClick = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-dresses+dt-dress_item+native', 0, 1);",
                recommendationClick = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-recommended_vendors+i-vendor_profile+native', 0, 1);",
                completeChecklist = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-checklist+i-item_completed+native', 0, 1);",
                checklist = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-checklist+dt-item_checklist+native', 0, 1);",
                weddingWebsite = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-website+i-create_website+native', 0, 1);",
                summaryClick = "tools_stats_tapped",
                vendorsSummary = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-shortcut+dt-vendor_manager+native', 0, 1);",
                budgetSummary = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-shortcut+dt-tool_budget+native', 0, 1);",
                checklistSummary = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-shortcut+dt-tool_checklist+native', 0, 1);",
                guestsSummary = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-shortcut+dt-tool_guestlist+native', 0, 1);",
                websiteSummary = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-shortcut+dt-wws+native', 0, 1);",
                rewards = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-rewards+i-view_program+native', 0, 1);"
            )
        )
}

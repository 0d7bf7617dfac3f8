package app.di3

import app.home.cards.HomeScreenCardAdapterConfig
import app.home.cards.TrackingEvents
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import user.UserProvider
import usersession.UserSessionSource

/**
 * Builds the home card adapter config from device traits, login state, and a fixed set of tracking
 * strings.
 */
object HomeToolsAnalyticsSingleton:
    Function2<Scope, ParametersHolder, HomeScreenCardAdapterConfig> {
    /**
     * The login state is read once, when this is resolved, so a later login or logout is not
     * reflected in an instance already created.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        HomeScreenCardAdapterConfig(
            isTablet = UserSessionSource.builder.retina(scope.get()),
            isWideScreen = UserSessionSource.builder.wideDensityScreen(scope.get()),
            isLoggedUser = scope.get<UserProvider>().session.isLogged(),
            tracker = TrackingEvents(
                showSharedBeautyShootCard = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-wedshoots+i-download+native', 0, 1);",
                linkToCreateRegistry = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-registry+i-start_registry+native', 0, 1);",
                showConfirmStayWithUs = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-special_offers+i-accept+native', 0, 1);",
                linkToFindDresses = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-dresses+i-view_all+native', 0, 1);",
                linkToFindOneDress = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-dresses+dt-dress_item+native', 0, 1);",
                vendorClick = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-recommended_vendors+i-vendor_profile+native', 0, 1);",
                checkShoppingListItem = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-checklist+i-item_completed+native', 0, 1);",
                linkToEditListItem = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-checklist+dt-item_checklist+native', 0, 1);",
                linkToBuildWebSite = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-website+i-create_website+native', 0, 1);",
                linkToQuaneLix = "tools_stats_tapped",
                linkToVendors = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-shortcut+dt-vendor_manager+native', 0, 1);",
                linkToBudget = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-shortcut+dt-tool_budget+native', 0, 1);",
                linkToCheck = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-shortcut+dt-tool_checklist+native', 0, 1);",
                linkToGuestList = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-shortcut+dt-tool_guestlist+native', 0, 1);",
                linkToWWS = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-shortcut+dt-wws+native', 0, 1);",
                linkToRewards = "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-rewards+i-view_program+native', 0, 1);"
            )
        )
}

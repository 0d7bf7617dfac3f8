/*
 * Builds the ordered list of navigation tabs from feature flags, string resources and resolved
 * URLs, and records whether the result contains a BasicNavigationTab. Home and vendors always come
 * first, each built as a PrimaryNavigationTab when its flag is on and as a FragmentNavigationTab
 * otherwise. Planning, inspiration, community and menu follow according to the flags.
 * hasSpecialTab changes only inside createTabs, so it describes the list built last.
 */
package app.home.tabs

import android.content.Context
import app.analytics.NavigationTracking
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import app.navigation.tabs.BasicNavigationTab
import app.navigation.tabs.FragmentNavigationTab
import app.navigation.tabs.NavigationTab
import app.navigation.tabs.PrimaryNavigationTab
import app.navigation.tabs.SimpleNavigationTab
import app.resources.AppStrings
import app.resources.LinkType
import app.user.state.UserStateManager
import net.wellavik.launcher.utils.ResourceIds
import java.util.regex.Pattern

class HomeTabs(private val appContext: Context,
               private val endpointsConfig: UrlConfig,
               private val flagSystemManager: FeatureFlags,
               private val userStateManager: UserStateManager) {

    /**
     * Stays false until createTabs has run at least once.
     */
    var hasSpecialTab: Boolean = false
        private set

    /**
     * True when at least one tab is a BasicNavigationTab; an empty list gives false.
     */
    fun containsSpecialTab(tabs: List<NavigationTab>): Boolean = if (tabs.isNotEmpty()) {

        var containsSpecial = false

        tabs.forEach {
            if (it is BasicNavigationTab) {
                containsSpecial = true
            }
        }

        containsSpecial

    } else false

    /**
     * Each call builds a new list, compiles the patterns again and overwrites hasSpecialTab.
     * Pattern.compile throws PatternSyntaxException if a regex string resource is not a valid
     * pattern.
     */
    fun createTabs(): List<NavigationTab> {
        // Each PrimaryNavigationTab is constructed before takeIf checks its flag. Its patterns and
        // URL are therefore compiled and resolved even when the flag is off and the
        // FragmentNavigationTab is used instead.
        val tabs = mutableListOf<NavigationTab>(
            //Home Primary Tab
            PrimaryNavigationTab(
                0,
                AppStrings.homeTitle,
                ResourceIds.webViewId,
                tabKind = PrimaryNavigationTab.Kind.HOME,
                0,
                analyticFinish = { NavigationTracking.myWeddingTabEvent(userStateManager.isLoggedInPreferences()) },
                patternRegex = Pattern.compile(appContext.getString(AppStrings.homeRegex)),
                patternHomeRegex = Pattern.compile(appContext.getString(AppStrings.homeHomeRegex)),
                regularUrl = endpointsConfig.resolveShortUrl(appContext.getString(AppStrings.homeUrl))
            ).takeIf { flagSystemManager.isPrimaryHomeTabEnabled }
                ?: FragmentNavigationTab(
                    0,
                    AppStrings.homeTitle,
                    ResourceIds.webViewId,
                    0,
                    analyticFinish = { NavigationTracking.myWeddingTabEvent(userStateManager.isLoggedInPreferences()) },
                    patternRegex = Pattern.compile(appContext.getString(AppStrings.homeRegex)),
                    patternHomeRegex = Pattern.compile(appContext.getString(AppStrings.homeHomeRegex)),
                    regularUrl = endpointsConfig.resolveShortUrl(appContext.getString(AppStrings.homeUrl))
                ),
            //Vendors primary tab
            PrimaryNavigationTab(
                1,
                AppStrings.vendorsTitle,
                ResourceIds.titleId,
                tabKind = PrimaryNavigationTab.Kind.VENDORS,
                1,
                analyticFinish = { NavigationTracking.vendorsTabEvent(userStateManager.isLoggedInPreferences()) },
                patternRegex = Pattern.compile(appContext.getString(AppStrings.vendorsRegex)),
                patternHomeRegex = Pattern.compile(appContext.getString(AppStrings.vendorsHomeRegex)),
                regularUrl = endpointsConfig.resolveShortUrl(appContext.getString(AppStrings.vendorsUrl))
            ).takeIf { flagSystemManager.isPrimaryVendorsTabEnabled }
                ?: FragmentNavigationTab(
                    1,
                    AppStrings.vendorsTitle,
                    ResourceIds.titleId,
                    1,
                    analyticFinish = { NavigationTracking.vendorsTabEvent(userStateManager.isLoggedInPreferences()) },
                    patternRegex = Pattern.compile(appContext.getString(AppStrings.vendorsRegex)),
                    patternHomeRegex = Pattern.compile(appContext.getString(AppStrings.vendorsHomeRegex)),
                    regularUrl = endpointsConfig.resolveShortUrl(appContext.getString(AppStrings.vendorsUrl))
                )
        )

        // The fixed id 2 equals the list size at this point, because home and vendors are the only
        // entries so far.
        if (flagSystemManager.isPlanningTabEnabled) {
            //Planning
            tabs.add(
                BasicNavigationTab(
                    text = AppStrings.fallbackTitle,
                    id = 2,
                    iconId = ResourceIds.iconId,
                    analyticFinish = { NavigationTracking.planningTabEvent(userStateManager.isLoggedInPreferences()) }
                )
            )
        }

        // The id comes from tabs.size, so it is 3 when the planning tab was added and 2 when it
        // was not.
        tabs.add(
            //Inspiration
            FragmentNavigationTab(
                tabs.size,
                AppStrings.inspirationTitle,
                ResourceIds.progressId,
                2,
                analyticFinish = { NavigationTracking.inspirationTabEvent(userStateManager.isLoggedInPreferences()) },
                patternRegex = Pattern.compile(appContext.getString(AppStrings.inspirationRegex)),
                patternHomeRegex = Pattern.compile(appContext.getString(AppStrings.inspirationHomeRegex)),
                regularUrl = endpointsConfig.resolveShortUrl(appContext.getString(AppStrings.inspirationUrl))
            )
        )

        // The id is 4 with planning and 3 without. The icon is spacerId when either community icon
        // flag is on, otherwise buttonId.
        tabs.add(
            //Community
            FragmentNavigationTab(
                tabs.size,
                AppStrings.communityTitle,
                ResourceIds.spacerId.takeIf { flagSystemManager.isCommunityIconEnabled || flagSystemManager.isCommunityIconTestEnabled }
                    ?: ResourceIds.buttonId,
                3,
                analyticFinish = { NavigationTracking.communityTabEvent(userStateManager.isLoggedInPreferences()) },
                patternRegex = Pattern.compile(appContext.getString(AppStrings.communityRegex)),
                patternHomeRegex = Pattern.compile(appContext.getString(AppStrings.communityHomeRegex)),
                regularUrl = endpointsConfig.resolveShortUrl(appContext.getString(AppStrings.communityUrl))
            )
        )

        // Menu is added only when planning is absent. It then takes id 4, so the list always ends
        // with five tabs.
        if (!flagSystemManager.isPlanningTabEnabled) tabs.add(
            //Menu
            SimpleNavigationTab(
                tabs.size,
                AppStrings.menuTitle,
                LinkType.menu,
                analyticFinish = { NavigationTracking.menuTabEvent(userStateManager.isLoggedInPreferences()) }
            )
        )

        // The planning tab is the only one this method constructs as a BasicNavigationTab.
        this.hasSpecialTab = containsSpecialTab(tabs)

        return tabs
    }

}

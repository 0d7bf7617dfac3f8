/*
 * Declares the contract for routing incoming URLs within the main screen: deciding whether a link
 * is handled natively, navigating inside a tab, and resolving a URL to its tab index.
 */
package deeplink

import java.net.URL
import net.wellavik.launcher.presentation.screens.main.MainScreen
import app.navigation.tabs.NavigationTab

interface DeepLinkHandler {
    fun isDeepLinkEnabled(): Boolean

    /**
     * Returns true when the link was consumed and navigation has been started.
     */
    fun handleUrl(
        mainView: MainScreen,
        tabPosition: Int,
        navigator: Any?,
        currentURL: URL?,
        nextURL: URL,
        supportedDomain: String,
        isUserLogged: Boolean,
        mainTabList: List<NavigationTab>,
    ): Boolean

    fun navigateToTab(
        url: URL,
        fragmentPosition: Int,
        navigator: Any?,
        tabPosition: Int,
    )

    fun getTabIndex(urlString: String, mainTabList: List<NavigationTab>): Int

    fun canNavigate(): Boolean
}

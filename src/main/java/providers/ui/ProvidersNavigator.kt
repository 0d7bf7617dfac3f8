/*
 * Navigation contract for the providers area: it hands out tab fragments and vendor screens, and
 * opens categories, conversations, search, tabs and web views.
 */
package providers.ui

import androidx.fragment.app.Fragment
import app.vendor.favorites.VendorsFragment
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider

interface ProvidersNavigator {

    fun navigateBack()
    val inboxFragment: Fragment
    val favouritesFragment: Fragment
    val messagesFragment: Fragment
    fun getTaskFragment(taskId: Int): Fragment
    fun openCategory(categoryId: Int?)

    fun openConversation(conversationId: Int)

    fun openFavourites()
    fun openHome()
    fun openTab(tabIndex: Int, doSilently: Boolean)
    fun selectTab(tabIndex: Int, doSilently: Boolean)
    /**
     * folderId defaults to null, so it can be called with no argument.
     */
    fun showInboxHome(folderId: Int? = null)
    /**
     * Default arguments mean callers need pass only url and tab. For example,
     * createWebViewFragmentInNativePart(url, 2) runs with isLastScreenNative true,
     * calledFromPlanningTools false and doSilently false.
     */
    fun createWebViewFragmentInNativePart(
        url: String?,
        tab: Int,
        isLastScreenNative: Boolean = true,
        calledFromPlanningTools: Boolean = false,
        doSilently: Boolean = false
    )
    fun openSearch()
    fun getSearchScreen(broadSearch: String): VendorsFragment
    fun getGroupScreen(title: String?, groupId: String?, sectorId: String?, deepLink: String?, tabIndex: Int): VendorsFragment
    fun openCitySearch(query: Map<String, Any>, title: String?, city: Provider.City?)
}

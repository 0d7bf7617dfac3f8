/*
 * Declares what a bottom search screen offers its caller: it exposes the hosting activity and
 * current search mode, and has commands for loading, results, empty, error, retry and offline
 * states.
 */
package providers.ui

import android.app.Activity
import app.ui.group.SearchBox
import net.wellavik.launcher.presentation.core.view.InstantAutoComplete

interface BottomSearchView {
    // view
    val activity: Activity?
    val searchState: SearchBox.Mode?

    fun openBroadSearch(broadSearch: String?)
    fun showLoading()
    fun openUrl(url: String)
    fun bindAutoComplete(bottomSearchBox: InstantAutoComplete?)
    fun hideBottomBar()
    /**
     * All four identifiers are nullable, so an implementation must handle any of them being
     * absent.
     */
    fun openSector(title: String?, id: String?, groupId: String?, sectorId: String?)
    fun setSearchState(searchMode: SearchBox.Mode?)
    fun setTitle(title: String?)
    fun showEmptyState()
    fun showNoInternet(noInternet: Boolean, trackingInfo: String)
    fun showSearchResults()
    fun showError()
    fun hideError()
    fun showRetry()
    fun refresh()
}

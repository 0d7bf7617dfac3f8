/*
 * Contract for a vendor listing page: page states, links, filters and title, plus access to its
 * vendors view and activity.
 */
package providers.ui

import android.app.Activity

interface ProvidersPageView {

    fun showLoading()
    fun openLink(url: String)
    fun applyFilters(filters: Map<String, Any>, clearAll: Boolean)
    fun showNoInternet(noInternet: Boolean, trackingInfo: String)
    fun hideContent()
    fun showEmpty()
    fun refreshList()
    fun setTitle(title: String)
    fun showError()
    fun hideError()
    fun showRetry()
    fun openDeepLink(url: String)
    fun showContent()
    fun refresh()
    //request
    val vendorsView: VendorsView
    val activity2: Activity?
    fun showFilters()
    fun openExternalUrl(url: String)
}

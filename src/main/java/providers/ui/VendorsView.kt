/*
 * Contract for a vendor list screen. It exposes request inputs such as filters, search text,
 * group, tab and tracking path, and links back to its ProvidersPageView. Vendors, spotlight items
 * and the banner are read by position or presence. Other methods drive loading, list, empty and
 * error display, search and city search, favourites and URL opening.
 */
package providers.ui

import android.app.Activity
import app.webview.GeoLocationManager
import net.wellavik.data.network.models.vendors.ProvidersTrackingParams
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider
import net.wellavik.launcher.presentation.screens.providers.vendors.models.DirectoryVendorMetadata

interface VendorsView {

    // Request
    val filters: MutableMap<String, Any>
    val searchText: String?
    val searchLabel: String
    val trackingPath: String
    val groupId: String
    val title: String
    val vendorsPage: ProvidersPageView
    val vendorCount: Int
    val tabIndex: Int
    val listSize: Int
    val vendorDetails: GeoLocationManager
    val activity: Activity?
    val banner: DirectoryVendorMetadata.Banner?

    fun saveVendor(position: Int, onSuccess: (() -> Unit)? = null, onError: (() -> Unit)? = null)
    fun hideLoading()
    fun setCity(city: Provider.City?)
    fun openLink(url: String)
    fun openGeoUrl(url: String, withPrefGeoIpId: Boolean)
    fun openWebUrl(url: String)
    fun reloadVendors()
    fun openSearch(searchText: String)
    fun setAutocompleteFocus(considerAutocompleteWithFocus: Boolean)
    fun setSearchEnabled(enabled: Boolean)
    /**
     * Returns a nullable item, so a position with no spotlight entry can yield null rather than
     * fail.
     */
    fun getSpotlightItem(position: Int): DirectoryVendorMetadata.SpotlightItem?
    fun toggleSearch(resetState: Boolean)
    fun selectItem(position: Int)
    fun isFavouriteMode(): Boolean
    fun showSpotlight()
    fun hideSpotlight()
    fun hideContent()
    fun hasBanner(): Boolean
    fun showBanner()
    fun setLoading(isLoading: Boolean)
    /**
     * Takes a mutable map here, whereas ProvidersPageView.applyFilters takes a read-only Map.
     */
    fun applyFilters(filters: MutableMap<String, Any>, clearAll: Boolean)
    fun showEmpty()
    fun openCityVendors(city: Provider.City)
    fun showVendorsList()
    fun getVendor(position: Int): Provider.Vendor?
    fun refreshList()
    fun hasMorePages(): Boolean
    fun openVendorUrl(url: String)
    fun onChangeTab()
    fun isSearchOpen(): Boolean
    fun openDeepLink(url: String)
    fun showError()

    /**
     * showOnlyHighlightedItems matches the parameter of CitySearchBoxListener.onCitiesLoaded, and
     * the listener is the one that receives the loaded cities.
     */
    fun startCitySearch(searchText: String?, citySearchBoxListener: CitySearchBoxListener, showOnlyHighlightedItems: Boolean)
    fun openTrackedUrl(url: String?, trackingParams: ProvidersTrackingParams?)
    /**
     * Registers a city search listener apart from any single search, unlike startCitySearch, which
     * takes one per call.
     */
    fun setCitySearchListener(citySearchBoxListener: CitySearchBoxListener)
}

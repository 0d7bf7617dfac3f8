/*
 * Every new search goes through showVendorsList, which resets currentPage and calls loadPage(1).
 * reloadVendors asks for the next page when hasMorePages allows. loadPage picks one of three
 * data-source calls. Its result reaches onPageLoaded or onLoadFailed only if no newer request has
 * started, which pageRequestId tracks. onPageLoaded replaces or appends to vendors and merges
 * metadata, then tells the view what to show. The mutable search inputs are groupId, sectorId,
 * city, filters, searchText and openUrl, and SearchState is read and written alongside them.
 */
package app.vendor.favorites

import android.app.Activity
import app.chat.view.ChatView
import app.chat3.NativeChatManager
import app.cookies.CookieStore
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import app.ratings.RatingPrompt
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import app.screens.NativeChatTracker
import app.vendor.PageRequest
import app.vendor.VendorDataSource
import app.webview.GeoLocationManager
import citysearch.CitySearchUseCase
import citysearch.SearchInput
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import consent.usecase.VendorConsentUseCase
import flag.ToggleState
import java.util.concurrent.CopyOnWriteArrayList
import net.wellavik.data.network.models.vendors.ProvidersTrackingParams
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider
import net.wellavik.launcher.presentation.screens.providers.vendors.models.DirectoryVendorMetadata
import net.wellavik.launcher.utils.WebNavigationUtils
import net.wellavik.planner.ui.views.connectionerror.ErrorStateAction
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import providers.ui.CitySearchBoxListener
import providers.ui.ProvidersPageView
import providers.ui.VendorsView
import session.UserProvider
import solnovo.PlannerDeepNavigationController

/**
 * Presenter of a vendors list (VendorsFragment): builds the directory search from the group,
 * sector, city and filters, loads it page by page and keeps the vendors for the list.
 */
class VendorScreenController(
    private val view: ProvidersPageView,
    override var groupId: String,
    var sectorId: String,
    override val title: String,
    private val deeplink: String,
    private val broadSearch: String,
    private val country: String,
    analyticsUtils: AnalyticsUtils,
    private val searchStore: GeoLocationManager,
    private val tabNavigator: PlannerDeepNavigationController,
    chatManager: ChatView?,
    private val chatWrapper: NativeChatManager,
    private val providerRepository: UrlConfig,
    private val userSession: UserProvider,
    private val flagSystemManager: FeatureFlags,
    private val launcherUtils: WebNavigationUtils,
    private val cookieStore: CookieStore,
    ratingController: RatingPrompt
) : NativeChatTracker(analyticsUtils),
    VendorsView,
    ErrorStateAction,
    SearchParamsProvider,
    KoinComponent,
    RxSubscriber by RxSubscriberImpl() {

    /**
     * Koin's inject is a lazy delegate, so each dependency is resolved on first use.
     */
    private val vendorDataSource: VendorDataSource by inject()
    private val vendorConsentUseCase: VendorConsentUseCase by inject()
    private val citySearchUseCase: CitySearchUseCase by inject()
    private val networkManager: NetworkManager by inject()

    // Read by FavoriteResultHandler and FavoriteTrackingAction after a vendor is saved.
    val analytics: AnalyticsUtils = analyticsUtils
    val ratingPrompt: RatingPrompt = ratingController
    val ratingFlags: ToggleState by inject()

    /**
     * Stays null until setCity runs or a loaded page reports a location. onPageLoaded fills it
     * only while it is still null.
     */
    @JvmField var city: Provider.City? = null

    override val filters: MutableMap<String, Any> = HashMap()
    /**
     * An empty broadSearch becomes null. A non-null text makes every load a broad search and sets
     * up the initial search URL.
     */
    override var searchText: String? = broadSearch.takeIf { it.isNotEmpty() }
    override val searchLabel: String get() = deeplink
    override val trackingPath: String get() = sectorId
    override val vendorsPage: ProvidersPageView get() = view
    /**
     * The total reported by the latest metadata, or 0 before any page arrives. hasMorePages
     * compares the loaded list against it.
     */
    override val vendorCount: Int get() = metadata?.totalItems ?: 0
    override val tabIndex: Int get() = tabNavigator.currentTabIndex
    override val listSize: Int get() = vendors.size
    override val vendorDetails: GeoLocationManager get() = searchStore
    override val activity: Activity? get() = view.activity2
    override val banner: DirectoryVendorMetadata.Banner? get() = metadata?.banner

    /**
     * Iterating or reading by index sees a consistent list while onPageLoaded clears or appends to
     * it.
     */
    private val vendors = CopyOnWriteArrayList<Provider.Vendor>()
    private var metadata: DirectoryVendorMetadata? = null
    private var currentPage = 0
    private var isLoading = false
    /**
     * Each loadPage call increments this counter and captures the new value. A callback only acts
     * when its captured value still matches. For example, if page 3 runs as id 5 and filters then
     * start page 1 as id 6, page 3's answer is dropped.
     */
    private var pageRequestId = 0
    private var isSpotlightVisible = false
    private var isSearchEnabled = true
    private var isAutocompleteFocused = false
    // A broad search opens the site's search page for its text, which the directory answers by its URL.
    private var openUrl: String? = deeplink.takeIf { it.isNotEmpty() }
        ?: searchText?.let { "${providerRepository.webUrl()}/vendors/search?txtStrSearch=${android.net.Uri.encode(it)}" }
    private var citySearchListener: CitySearchBoxListener? = null

    override fun buildLocationParams(regionId: String?, townId: String?, geozoneId: String?): Map<String, Any?> =
        buildRegionParams(regionId, townId, geozoneId)

    // The first page goes through the link (the directory's search by URL) when the screen was opened with one, otherwise through
    // the group, sector, city and filters; later pages keep the same query.
    private fun loadPage(page: Int) {
        // While a request runs, only a page-1 request may start. It supersedes the running one
        // through pageRequestId instead of being refused.
        if (isLoading && page != 1) return
        val requestId = ++pageRequestId
        setLoading(true)
        // The full loading state is shown only for a new list. Later pages are appended without
        // it.
        if (page == 1) view.showLoading()
        // Comparing with == true makes a null SearchState flag count as not broad.
        val isBroad = SearchState.broadSearch == true || searchText != null
        // An empty stored geo preferences id is sent as null.
        val prefGeoIpId = searchStore.getGeoPreferencesId().takeIf { it.isNotEmpty() }
        // With openUrl set, the query comes from the URL. Otherwise three maps are joined with +,
        // where later keys win. This means a filter key overrides the same key from the search
        // params.
        val query = openUrl?.let { buildUrlParams(it, page, prefGeoIpId, isBroad) }
            ?: (buildCityParams(sectorId, groupId, city, isBroad) + buildSearchParams(
                sectorId, groupId, city?.regionId, city?.townId, city?.geozoneId, null,
                searchStore.getLatitudeString(), searchStore.getLongitudeString(), page, null, prefGeoIpId
            ) + filters.withoutIgnoredKeys())
        // The URL route sends a PageRequest built from the query's page, URL and geo id. Without
        // filters the plain query is sent. Otherwise five filter lists are read by key, and any
        // value that is not Iterable becomes null.
        val request = if (openUrl != null) {
            vendorDataSource.queryVendorsByPage(PageRequest(query.extractNumPage(), query.extractUrl(), query.extractPrefGeoIpId()), DirectoryVendorMetadata::class)
        } else if (filters.isEmpty()) {
            vendorDataSource.queryVendors(query, DirectoryVendorMetadata::class)
        } else {
            vendorDataSource.queryVendorsWithFilters(
                filters["faqs"] as? Iterable<Any>, filters["availability"] as? Iterable<Any>,
                filters["popularPriceRange"] as? Iterable<Any>, filters["capacityRange"] as? Iterable<Any>,
                filters["diversity"] as? Iterable<Any>, query, DirectoryVendorMetadata::class
            )
        }
        // MetadataResultHandler splits the result into success and error. The third lambda wraps a
        // stream error in ErrorResponse.Unexpected. Storing the subscription in disposables ties
        // it to the delegated RxSubscriberImpl.
        disposables.add(
            request.subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(
                    MetadataResultHandler(
                        { if (requestId == pageRequestId) onPageLoaded(page, it) },
                        { if (requestId == pageRequestId) onLoadFailed(it) }
                    )
                ) { if (requestId == pageRequestId) onLoadFailed(ErrorResponse.Unexpected(it)) }
        )
    }

    private fun onPageLoaded(page: Int, response: DirectoryVendorMetadata) {
        setLoading(false)
        currentPage = page
        // Page 1 replaces the metadata and empties the list, so a new search never keeps old
        // vendors.
        if (page == 1) {
            metadata = response
            vendors.clear()
        } else {
            // For later pages, counts, items and tracking come from the new response. Suggest,
            // spotlight and banner from page 1 are kept when they exist, so they stay fixed while
            // the user scrolls.
            metadata = DirectoryVendorMetadata(
                response.totalItems, response.itemsPerPage, response.numPage, response.location,
                response.isBroadSearch, response.items, metadata?.suggest ?: response.suggest,
                metadata?.spotlight ?: response.spotlight, response.trackImpressions,
                response.sectorId, response.groupId, metadata?.banner ?: response.banner, response.trackingInfo
            )
        }
        response.items?.let { vendors.addAll(it) }
        // A location from the directory never overwrites a city the user already chose.
        response.location?.let { if (city == null) city = it }
        // The response's broad flag is stored in SearchState, where the next loadPage reads it.
        SearchState.setBroadSearch(response.isBroadSearch)
        response.getGeoPreferencesId()?.let { searchStore.saveGeoPreferencesId(it) }
        view.hideError()
        // Emptiness is judged on the whole accumulated list, not on this page alone.
        if (vendors.isEmpty()) view.showEmpty() else view.showContent()
        view.refresh()
    }

    /**
     * Clearing isLoading lets hasMorePages and loadPage allow a retry. Only an error that is also
     * a Throwable can be checked as a connection failure. Any other error is reported with
     * internet assumed present and an empty message.
     */
    private fun onLoadFailed(error: ErrorResponse) {
        setLoading(false)
        val throwable = error as? Throwable
        val noInternet = throwable?.let(networkManager::isConnectionException) ?: false
        val message = ErrorTrackingFormatter()
            .formatNativeErrorMessage(!noInternet, "VendorScreenController", throwable?.message ?: "")
        view.showNoInternet(noInternet, message)
    }

    override fun reload() {
        showVendorsList()
    }

    override fun showVendorsList() {
        // With currentPage back at 0, a failed first load leaves reloadVendors asking for page 1
        // again.
        currentPage = 0
        loadPage(1)
    }

    override fun reloadVendors() {
        // After page 2 has loaded this requests page 3. It does nothing while loading or once
        // every vendor is in the list.
        if (hasMorePages()) loadPage(currentPage + 1)
    }

    /**
     * With 40 of 55 vendors loaded this returns true. Before any metadata, vendorCount is 0, so it
     * returns false.
     */
    override fun hasMorePages(): Boolean = !isLoading && vendors.size < vendorCount

    override fun getVendor(position: Int): Provider.Vendor? = vendors.getOrNull(position)

    override fun getSpotlightItem(position: Int): DirectoryVendorMetadata.SpotlightItem? =
        metadata?.spotlight?.items?.getOrNull(position)

    fun selectGroup(groupId: String) {
        this.groupId = groupId
    }

    override fun openSearch(searchText: String) {
        // The text is used as the sectorId. Clearing openUrl sends the reload through the
        // parameter route.
        sectorId = searchText
        openUrl = null
        showVendorsList()
    }

    override fun saveVendor(position: Int, onSuccess: (() -> Unit)?, onError: (() -> Unit)?) {
        // A position with no vendor calls onError, if one is given, and returns. Null company ids
        // and URLs are sent as empty strings.
        val vendor = getVendor(position) ?: return onError?.invoke() ?: Unit
        disposables.add(
            vendorConsentUseCase.setVendorConsent(vendor.companyId.orEmpty(), vendor.url.orEmpty(), sectorId, null)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(FavoriteResultHandler(vendor, onSuccess, this, onError)) { onError?.invoke() }
        )
    }

    override fun applyFilters(filters: MutableMap<String, Any>, clearAll: Boolean) {
        // Without clearAll the new filters are merged in, and new values replace old ones under
        // the same key. A non-empty map then sends loads through queryVendorsWithFilters.
        if (clearAll) this.filters.clear()
        this.filters.putAll(filters)
        showVendorsList()
    }

    override fun setCity(city: Provider.City?) {
        // Also writes SearchState.city. No reload is started here.
        this.city = city
        SearchState.city = city
    }

    override fun openCityVendors(city: Provider.City) {
        setCity(city)
        // Saving the city as the last one and dropping openUrl makes the reload search by this
        // city's parameters.
        searchStore.saveLastCity(city)
        openUrl = null
        showVendorsList()
    }

    override fun openGeoUrl(url: String, withPrefGeoIpId: Boolean) {
        // Clearing the stored geo id makes the next URL load send none.
        if (!withPrefGeoIpId) searchStore.saveGeoPreferencesId(null)
        openUrl = url
        showVendorsList()
    }

    override fun openDeepLink(url: String) {
        view.openDeepLink(url)
    }

    override fun openLink(url: String) {
        view.openLink(url)
    }

    override fun openWebUrl(url: String) {
        view.openExternalUrl(url)
    }

    override fun openVendorUrl(url: String) {
        view.openLink(url)
    }

    override fun openTrackedUrl(url: String?, trackingParams: ProvidersTrackingParams?) {
        // The web view event is tracked even when url is null and nothing opens.
        trackWebViewEvent()
        url?.let(::openVendorUrl)
    }

    override fun selectItem(position: Int) {
        getVendor(position)?.url?.let(::openVendorUrl)
    }

    /**
     * A non-numeric country is sent as a null id. Success, Failure and stream errors all end in
     * onCitiesLoaded, with null items for the last two, so the listener is answered once per
     * search.
     */
    override fun startCitySearch(
        searchText: String?,
        citySearchBoxListener: CitySearchBoxListener,
        showOnlyHighlightedItems: Boolean
    ) {
        // Remembered for toggleSearch and setAutocompleteFocus, which notify this listener.
        citySearchListener = citySearchBoxListener
        citySearchBoxListener.onSearchStarted()
        disposables.add(
            citySearchUseCase.search(
                SearchInput(country.toIntOrNull(), searchText, userSession.getUser().userId),
                Provider.CityGroup::class
            ).subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe({ result ->
                    when (result) {
                        is Success -> citySearchBoxListener.onCitiesLoaded(result.value.items, searchText, showOnlyHighlightedItems)
                        is Failure -> citySearchBoxListener.onCitiesLoaded(null, searchText, showOnlyHighlightedItems)
                    }
                }) { citySearchBoxListener.onCitiesLoaded(null, searchText, showOnlyHighlightedItems) }
        )
    }

    override fun setCitySearchListener(citySearchBoxListener: CitySearchBoxListener) {
        citySearchListener = citySearchBoxListener
    }

    override fun toggleSearch(resetState: Boolean) {
        // With resetState false nothing changes. With true, filters and text are cleared without a
        // reload.
        if (resetState) {
            filters.clear()
            searchText = null
            citySearchListener?.onSearchCleared()
        }
    }

    override fun onChangeTab() {
        setAutocompleteFocus(false)
    }

    override fun setAutocompleteFocus(considerAutocompleteWithFocus: Boolean) {
        // isSearchOpen reports this flag. Only gaining focus notifies the listener.
        isAutocompleteFocused = considerAutocompleteWithFocus
        if (considerAutocompleteWithFocus) citySearchListener?.onSearchFocus()
    }

    override fun isSearchOpen(): Boolean = isAutocompleteFocused

    override fun setSearchEnabled(enabled: Boolean) {
        isSearchEnabled = enabled
    }

    override fun isFavouriteMode(): Boolean = false

    override fun showSpotlight() {
        // Visible only when the current metadata has at least one spotlight item.
        isSpotlightVisible = !metadata?.spotlight?.items.isNullOrEmpty()
    }

    override fun hideSpotlight() {
        isSpotlightVisible = false
    }

    override fun hasBanner(): Boolean = banner != null

    override fun showBanner() {
        // Tracking runs only when the banner has a link.
        banner?.link?.let { trackWebViewEvent() }
    }

    /**
     * This flag gates both loadPage and hasMorePages.
     */
    override fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    override fun hideLoading() {
        // Only clears the flag; the view is not touched.
        setLoading(false)
    }

    override fun hideContent() {
        view.hideContent()
    }

    override fun showEmpty() {
        view.showEmpty()
    }

    override fun refreshList() {
        view.refreshList()
    }

    override fun showError() {
        view.showError()
    }
}

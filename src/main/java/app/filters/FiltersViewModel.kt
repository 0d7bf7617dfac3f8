/*
 * Backs an Android filters screen: it loads filter groups over RxJava on the io scheduler, shows
 * them through observable queues and LiveData flags, and turns the user's checks into a
 * search-parameter map. A load fills filterGroups and seeds four title sets from items that arrive
 * already checked; later taps change those sets, and a location tap publishes at once. Vendor and
 * city lookups each keep one disposable request and deliver results on the main thread. City
 * results rewrite a group's items behind its first item. zoneId, city and filterParams must be set
 * before initialize(), because the load query is built from them.
 */
package app.filters

import android.app.Application
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.lifecycle.MutableLiveData
import app.filters2.ExpandableFilterGroup
import app.filters2.ExpandableFilterGroup.GroupType
import app.filters2.FilterItem
import app.filters2.FilterItem.ItemType
import app.filters2.FilterItem.WidgetType
import app.filters2.FiltersExpanded
import app.filters2.FiltersExpandedMapper
import app.flags4.FeatureFlags
import app.gesture.StringResources
import app.homescreen.BaseViewModel
import app.listevents.ObservableEventQueue
import base.BaseView
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import livedata.Event
import filters.FiltersCitiesEntity as CityFilters
import filters.FiltersCitiesRepository
import filters.FiltersExtendedRepository
import filters.VendorsByNameRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import net.wellavik.data.network.models.vendors.ProvidersCity
import net.wellavik.data.network.models.vendors.ProvidersVendor
import io.reactivex.rxjava3.observers.DisposableSingleObserver as SingleResultObserver
import io.reactivex.rxjava3.schedulers.Schedulers as WorkSchedulers

/**
 * Serves as the BaseView for the screen; constructor dependencies are copied into fields, and the
 * application and flag manager stay reachable from outside.
 */
class FiltersViewModel(
    app: Application,
    analyticsUtils: AnalyticsUtils,
    flagSystemManager: FeatureFlags,
    getFiltersExtendedUseCase: FiltersExtendedRepository,
    getFiltersCitiesUseCase: FiltersCitiesRepository,
    filtersExpandedMapper: FiltersExpandedMapper,
    getFiltersVendorsUseCase: VendorsByNameRepository
) : BaseViewModel(app), BaseView {

    /* public properties */

    val loadingError = MutableLiveData<Boolean>().apply {
        value = false
    }
    val loadingState = MutableLiveData<Boolean>().apply {
        value = false
    }
    /**
     * Refilled in full after each successful load; replaceGroupItems also writes single groups
     * back into it to signal a change.
     */
    val filterGroups = ObservableEventQueue<ExpandableFilterGroup>()
    val vendors = ObservableEventQueue<ProvidersVendor>()
    /**
     * Carries an item's new checked state together with its views, so an observer can restyle that
     * row without looking it up.
     */
    val checkBoxState = MutableLiveData<Triple<Boolean, CheckBox, TextView>>()
    val filtersResult = MutableLiveData<Event<HashMap<String, Any>>>()
    val vendorsLoading = MutableLiveData<Boolean>().apply {
        value = false
    }
    val vendorsError = MutableLiveData<Boolean>().apply {
        value = false
    }
    val citiesLoading = MutableLiveData<Boolean>().apply {
        value = false
    }
    val citiesError = MutableLiveData<Boolean>().apply {
        value = false
    }
    /**
     * Starts as null rather than false, so an observer can tell "never set" apart from the false
     * written by resetLoadingFlags.
     */
    val cityFilterActive = MutableLiveData<Boolean>().apply {
        value = null
    }
    val selectedItemName = MutableLiveData<Event<String>>()
    val vendorUrl = MutableLiveData<Event<String>>()
    /**
     * Read only by buildFilterQuery; when null, the zone sent is "0".
     */
    var zoneId: String? = null
    internal val application: Application = app
    val flagSystemManager: FeatureFlags = flagSystemManager
    var city: ProvidersCity? = null
    var filterParams: HashMap<String, String>? = null

    val searchQuery = MutableLiveData<String>()

    /* private properties */
    private val analytics: AnalyticsUtils = analyticsUtils
    private val filtersExtendedUseCase: FiltersExtendedRepository = getFiltersExtendedUseCase
    private val filtersCitiesUseCase: FiltersCitiesRepository = getFiltersCitiesUseCase
    private val filtersExpandedMapper: FiltersExpandedMapper = filtersExpandedMapper
    private val filtersVendorsUseCase: VendorsByNameRepository = getFiltersVendorsUseCase

    /**
     * The four sets hold item titles, not values, so a title that repeats across items counts
     * once.
     */
    private val faqSelections = mutableSetOf<String>()
    private val priceSelections = mutableSetOf<String>()
    private val capacitySelections = mutableSetOf<String>()
    private val diversitySelections = mutableSetOf<String>()
    /**
     * Kept so each new search can dispose the request still in flight, and only the latest query's
     * result reaches the list.
     */
    private var vendorsRequest: Disposable? = null
    private var citiesRequest: Disposable? = null

    /* public functions */

    override fun initialize() {
        // Clears an earlier failure before the refetch, so the error view does not stay up during
        // the new load.
        loadingError.value = false
        fetchFilters()
    }

    fun activateCityFilter() {
        cityFilterActive.value = true
        vendorsLoading.value = false
        vendorsError.value = false
    }

    /**
     * A vendor with no url still emits an event, carrying an empty string.
     */
    fun onVendorSelected(vendor: ProvidersVendor) {
        vendorUrl.value = Event(vendor.url.orEmpty())
    }

    /**
     * Disposes the old request before the length check, so a slow reply for an older query cannot
     * refill the list just cleared.
     */
    fun searchVendors(inputVendor: AppCompatAutoCompleteTextView) {
        vendorsRequest?.dispose()
        // The elvis binds tighter than the comparison, so this reads (length ?: 0) <= 1: "a"
        // clears the list, while "ab" starts a request.
        if (inputVendor.text?.toString()?.length ?: 0 <= 1) {
            vendors.clear()
            vendorsLoading.value = false
            vendorsError.value = false
            return
        }
        vendorsLoading.value = true

        val params = filtersVendorsUseCase.buildSearchQuery(null, inputVendor.text.toString())

        vendorsRequest = filtersVendorsUseCase.fetchVendors(params)
            .subscribeOn(WorkSchedulers.io())
            .observeOn(MainSchedulers.mainThread())
            .subscribeWith(object : SingleResultObserver<List<ProvidersVendor>>() {
                override fun onSuccess(vendors: List<ProvidersVendor>) {
                    onVendorsLoaded(vendors)
                }

                override fun onError(th: Throwable) {
                    onVendorsFailure(th)
                }
            })
    }

    /**
     * Input of zero or one character cuts the group back to its first item and returns before any
     * request is started or disposed.
     */
    fun searchCities(item: FilterItem, input: AppCompatAutoCompleteTextView) {
        if (input.text.isEmpty() || input.text.length <= 1) {
            replaceGroupItems(item.group)
            return
        }
        citiesRequest?.dispose()
        citiesLoading.value = true
        citiesRequest = filtersCitiesUseCase.fetchCities(input.text.toString())
            .subscribeOn(WorkSchedulers.io())
            .observeOn(MainSchedulers.mainThread())
            .subscribeWith(object : SingleResultObserver<CityFilters>() {
                override fun onSuccess(cityFilters: CityFilters) {
                    onCitiesLoaded(item.group, cityFilters)
                }

                override fun onError(th: Throwable) {
                    onCitiesFailure(item.group, th)
                }
            })
    }

    /**
     * postValue lets this run from any thread; the Event wrapper lets a consumer handle each
     * published map only once.
     */
    fun publishFilters() {
        filtersResult.postValue(Event(buildSearchParams()))
    }

    /**
     * A null checked counts as false, so the first tap makes it true; the matching set is then
     * updated from the new state. Types outside the four listed only flip the item flag. The !!
     * below holds because checked was assigned just above.
     */
    fun onItemChecked(item: FilterItem, checkBox: CheckBox, title: TextView) {
        item.checked = !(item.checked ?: false)
        item.group.onSelectionChanged()
        when (item.itemType) {
            ItemType.FAQS -> toggleFaq(item)
            ItemType.PRICE -> togglePrice(item)
            ItemType.CAPACITY -> toggleCapacity(item)
            ItemType.DIVERSITY -> toggleDiversity(item)
            else -> { }
        }
        this.checkBoxState.postValue(Triple(item.checked!!, checkBox, title))
    }

    /**
     * A location group acts as single choice: the tapped item is checked, all others are
     * unchecked, and the filters are published right away. Taps in other groups only report the
     * title.
     */
    fun onItemSelected(item: FilterItem) {
        if (item.group.type == GroupType.LOCATION) {
            item.group.items?.forEach { groupItem ->
                groupItem.checked = item == groupItem
            }
            publishFilters()
        } else {
            this.selectedItemName.value = Event(item.title.orEmpty())
        }
    }

    /**
     * LiveData consumers
     */

    fun clearSearch(view: View) {
        // Posting null empties the query for its observers.
        searchQuery.postValue(null)
    }

    /**
     * Unlike activateCityFilter, this writes false to cityFilterActive, not true.
     */
    fun resetLoadingFlags() {
        cityFilterActive.value = false
        vendorsLoading.value = false
        vendorsError.value = false
    }

    /* private functions */

    private fun fetchFilters() {
        // The catch covers only throws raised while the query is built or the subscription is
        // made; failures inside the stream go to onError.
        try {
            loadingState.value = true
            filtersExtendedUseCase.fetchExtended(buildFilterQuery())
                .subscribeOn(WorkSchedulers.io())
                .map { extended ->
                    onTrackingReceived(extended.trackingInfo)
                    val usageTitle = application.getString(StringResources.usage_title)
                    filtersExpandedMapper.expandWithBrowserTitle(extended, usageTitle)
                }
                .observeOn(MainSchedulers.mainThread())
                .subscribe(object : SingleResultObserver<FiltersExpanded>() {
                    override fun onSuccess(filters: FiltersExpanded) {
                        // The loading flag is cleared on both paths before the result is handled.
                        loadingState.value = false
                        populateFilters(filters)
                    }

                    override fun onError(th: Throwable) {
                        loadingState.value = false
                        showFiltersError(th)
                    }
                })
        } catch (th: Throwable) {
            showFiltersError(th)
        }
    }

    private fun onTrackingReceived(trackingInfo: NativeDataTracking?) {
        trackingInfo?.apply {
            analytics.trackInWebView(javascript)
        }
    }

    private fun onVendorsLoaded(vendors: List<ProvidersVendor>) {
        // An empty result goes through the failure path, so the screen shows an error rather than
        // an empty dropdown.
        if (vendors.isNotEmpty()) {
            vendorsLoading.value = false
            vendorsError.value = false
            this.vendors.clear()
            this.vendors.addAll(vendors)
        } else {
            onVendorsFailure(Throwable("vendors list is empty"))
        }
    }

    private fun onVendorsFailure(th: Throwable?) {
        // Failures are only printed to standard output; nothing else records them.
        println("FILTERS :: ${th?.localizedMessage}")
        vendors.clear()
        vendorsLoading.value = false
        vendorsError.value = true
    }

    /**
     * Each city result becomes a URL item in the given group, valued by regionId, and replaces
     * that group's items after its first item.
     */
    private fun onCitiesLoaded(filterGroup: ExpandableFilterGroup, cityFilters: CityFilters) {
        val cityItems = mutableListOf<FilterItem>()
        cityFilters.filters?.forEach { cityFilter ->
            cityItems.add(
                FilterItem(
                    group = filterGroup,
                    title = with(cityFilter) {
                        // A town "A" in region "B" gives the title "A, B"; an empty or null town
                        // gives just "B".
                        if (TextUtils.isEmpty(this.townName)) this.regionName
                        else townName + ", " + regionName
                    },
                    value = cityFilter.regionId,
                    itemType = ItemType.CITIES_RESULT,
                    widgetType = WidgetType.URL,
                    cityFilter = cityFilter
                )
            )
        }
        replaceGroupItems(filterGroup, cityItems)
        citiesLoading.value = false
        // A successful reply with no cities still sets the error flag.
        citiesError.value = cityItems.isEmpty()
    }

    private fun onCitiesFailure(filterGroup: ExpandableFilterGroup, th: Throwable?) {
        citiesLoading.value = false
        citiesError.value = true
        replaceGroupItems(filterGroup)
        println("FILTERS :: ${th?.localizedMessage}")
    }

    private fun showFiltersError(th: Throwable?) {
        loadingError.value = true
        println("FILTERS :: ${th?.localizedMessage}")
    }

    private fun populateFilters(filtersResponse: FiltersExpanded?) {
        // A null response or a null filter list is reported as a load error and changes nothing.
        filtersResponse?.filters?.let { filters ->
            filterGroups.clear()
            filterGroups.addAll(filters)

            // Items that arrive already checked seed the selection sets, so a published search
            // keeps the server-side choices without the user touching them. These sets are
            // cleared first, so a second successful load replaces the earlier selections.
            faqSelections.clear()
            priceSelections.clear()
            capacitySelections.clear()
            diversitySelections.clear()
            filters.forEach { filterGroup ->
                filterGroup.items.filter { it.itemType == ItemType.FAQS && it.checked == true }.forEach { it.title?.let { faqSelections.add(it) } }
                filterGroup.items.filter { it.itemType == ItemType.PRICE && it.checked == true }.forEach { it.title?.let { priceSelections.add(it) } }
                filterGroup.items.filter { it.itemType == ItemType.CAPACITY && it.checked == true }.forEach { it.title?.let { capacitySelections.add(it) } }
                filterGroup.items.filter { it.itemType == ItemType.DIVERSITY && it.checked == true }.forEach { it.title?.let { diversitySelections.add(it) } }
            }

        } ?: kotlin.run { showFiltersError(Throwable("filters list is empty")) }
    }

    /**
     * Missing keys become empty strings. With filterParams and zoneId both null, the call gets
     * emptyMap(), "", "", "0" and the current city.
     */
    private fun buildFilterQuery(): Map<String, String> {
        val selectedBranch = filterParams?.get("id_sector") ?: ""
        val selectedGroup = filterParams?.get("id_grupo") ?: ""
        val cid = zoneId ?: "0"
        return filtersExtendedUseCase.buildExtendedQuery(filterParams ?: emptyMap(), selectedBranch, selectedGroup, cid, city)
    }

    /**
     * A key is added only when its set is non-empty, and the live set object itself is stored. For
     * example, one checked FAQ titled "X" gives {"faqs": {"X"}}.
     */
    private fun buildSearchParams() : HashMap<String, Any> {
        val searchParams = hashMapOf<String, Any>()
        if (faqSelections.isNotEmpty()) searchParams["faqs"] = faqSelections
        if (priceSelections.isNotEmpty()) searchParams["popularPriceRange"] = priceSelections
        if (capacitySelections.isNotEmpty()) searchParams["capacityRange"] = capacitySelections
        if (diversitySelections.isNotEmpty()) searchParams["diversity"] = diversitySelections

        // Takes the first checked item of the first location group, and adds its value only when
        // both title and value are non-null.
        filterGroups.firstOrNull { it.type == GroupType.LOCATION }
            ?.items
            ?.firstOrNull { it.checked ?: false }
            ?.let { item ->
                if (item.title != null && item.value != null) {
                    searchParams["location"] = item.value
                }
            }
        // Gathers the titles of checked calendar items and drops null or empty ones. If every
        // checked item has an empty title, an empty list is still stored.
        filterGroups.firstOrNull { it.type == GroupType.CALENDAR }
            ?.items
            ?.filter { it.checked ?: false }
            ?.takeIf { it.isNotEmpty() }
            ?.map {it.title }?.filter { it?.isNotEmpty() ?: false }?.let { values ->
                searchParams["availability"] = values
            }

        return searchParams
    }

    /**
     * Adds the title when the item is checked and the title is non-empty, and removes it when
     * unchecked; togglePrice, toggleCapacity and toggleDiversity follow the same rule for their
     * sets.
     */
    private fun toggleFaq(filterItem: FilterItem) {
        if (filterItem.checked == true) {
            if (!filterItem.title.isNullOrEmpty()) faqSelections.add(filterItem.title)
        } else {
            faqSelections.remove(filterItem.title)
        }
    }

    private fun togglePrice(filterItem: FilterItem) {
        if (filterItem.checked == true) {
            if (!filterItem.title.isNullOrEmpty()) priceSelections.add(filterItem.title)
        } else {
            priceSelections.remove(filterItem.title)
        }
    }

    private fun toggleCapacity(filterItem: FilterItem) {
        if (filterItem.checked == true) {
            if (!filterItem.title.isNullOrEmpty()) capacitySelections.add(filterItem.title)
        } else {
            capacitySelections.remove(filterItem.title)
        }
    }

    private fun toggleDiversity(filterItem: FilterItem) {
        if (filterItem.checked == true) {
            if (!filterItem.title.isNullOrEmpty()) diversitySelections.add(filterItem.title)
        } else {
            diversitySelections.remove(filterItem.title)
        }
    }

    /**
     * The group must have at least one item, or reading items[0] throws. With the default empty
     * list, only the first item is left. The group is then written back at its own index to notify
     * observers.
     */
    private fun replaceGroupItems(filterGroup: ExpandableFilterGroup, filterItems: List<FilterItem> = ArrayList()) {
        val firstItem = filterGroup.items[0]
        //remove all but the first one
        filterGroup.items?.clear()
        filterGroup.items?.add(firstItem)
        //add passed values
        filterGroup.items?.addAll(filterItems)

        //notify data change
        filterGroups.set(filterGroups.indexOf(filterGroup), filterGroup)
    }

    /* internal classes */

    companion object {
        @JvmStatic
        fun bindImage(view: ImageView, imageUrl: String?) {
            view.loadUrl(imageUrl)
        }
    }
}

/*
 * Presents filter groups and vendor search results for a screen, driven by a group and sector
 * selection stored through setSelection. loadFilters builds its request from that selection plus
 * the city and broad-search values in SearchState. It runs the query on ioScheduler, handles the
 * result on mainScheduler, turns the groups into FilterGroupModel items, marks the current filter
 * and hands the list to the view. loadVendorGroup runs a separate vendor search by name. Every
 * subscription is added to disposables, and each view call goes through a nullable reference, so
 * results that arrive after detachView are dropped.
 */
package net.wellavik.launcher.presentation.screens.providers.filters

import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import filtergroups.FilterGroupModel
import io.reactivex.rxjava3.kotlin.addTo
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider
import net.wellavik.launcher.presentation.screens.providers.filters.model.FilterGroup
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.callbacks2.BaseView
import app.rx.RxSubscriberImpl
import providerdata.ProviderInput
import providerdata.ProviderRepository
import app.rx.RxSubscriber
import app.vendor.favorites.SearchParamsProvider
import app.vendor.favorites.SearchState
import app.usecase.vendorsearch.VendorSearchUseCase

/**
 * view is a nullable var so that detachView can release it.
 */
class FiltersPresenter(

    private var view: FiltersView?,
    private val analyticsUtils: AnalyticsUtils

) : RxSubscriber by RxSubscriberImpl(), KoinComponent, SearchParamsProvider, Converter, BaseView {

    /**
     * Koin resolves these injected dependencies lazily, on first access.
     */
    private val vendorGroupRepository: VendorSearchUseCase by inject()
    private val filtersUseCase: ProviderRepository by inject()
    private val networkManager: NetworkManager by inject()

    /**
     * Both ids stay null until setSelection is called; buildRequestParams and showFilters read
     * them at call time.
     */
    private var groupId: String? = null
    private var sectorId: String? = null

    interface FiltersView {

        fun showFilterGroups(filterGroupList: List<FilterGroupModel>)
        fun showVendorsList(reset: Boolean, vendors: List<Provider.Vendor>)
        fun showError(noInternet: Boolean, trackingInfo: String)

        fun openVendor(vendor: Provider.Vendor)
        fun applyFilter(filter: FilterGroup.Filter)

        fun onFiltersShown()
        fun hideLoading()
        fun showLoading()
    }

    fun setSelection(groupId: String?, sectorId: String?) {
        this.groupId = groupId
        this.sectorId = sectorId
    }

    internal fun getGroupId(): String? = groupId

    override fun buildLocationParams(regionId: String?, townId: String?, geozoneId: String?): Map<String, Any?> =
        buildRegionParams(regionId, townId, geozoneId)

    /**
     * A null name does nothing and shows no loading indicator; success replaces nothing (reset
     * false), failure clears the list.
     */
    fun loadVendorGroup(name: String?) {
        name?.let {
            vendorGroupRepository.searchVendors(sectorId, name, Provider.VendorGroup::class)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe { result ->
                    when (result) {
                        is Success ->
                            showVendors(result.value.items)
                        is Failure ->
                            showGeneralError(result.error)
                    }
                }
                .addTo(disposables)
        }
    }

    /**
     * retry true skips showLoading, so a retry keeps whatever indicator state the screen already
     * has.
     */
    fun loadFilters(retry: Boolean) {
        if (!retry) view?.showLoading()

        // buildRequestParams is rebuilt for each field, so every field reads the SearchState
        // values current at that moment.
        filtersUseCase.query(
            ProviderInput(
                countryId = buildRequestParams().extractSectorId(),
                categoryId = buildRequestParams().extractGroupId(),
                date = buildRequestParams().extractTownId(),
                budgetId = buildRequestParams().extractRegionId(),
                guests = buildRequestParams().extractProvinceId(),
                cityid = buildRequestParams().extractGeoZoneId(),
                duplicates = (buildRequestParams().extractBroadSearch() ?: false)
            ),
            Provider.Filters::class
        )
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe { result ->
                when (result) {
                    is Success ->
                        showFilters(buildFilterItemsFrom(result.value.item, result.value.trackingInfo).toList())
                    is Failure ->
                        showLoadError(result.error)
                }
            }
            .addTo(disposables)
    }

    /**
     * A null response still returns a list holding only the placeholder; two groups in give three
     * models out, with the placeholder at index 0.
     */
    private fun buildFilterItemsFrom(
        response: List<FilterGroup>?,
        trackingInfo: NativeDataTracking?
    ): List<FilterGroupModel> {
        val filterGroupList: MutableList<FilterGroupModel> = mutableListOf()

        response?.let {
            // Tracking is sent only when both the response and trackingInfo are non-null.
            trackingInfo?.let {
				analyticsUtils.trackInWebView(trackingInfo.javascript)
            }
            it.forEach { item ->
                val filterGroup =
                    FilterGroupModel(
                        name = item.name ?: "-",
                        vendors = item.items ?: listOf()
                    )
                filterGroup.categoryName = item.name
                filterGroup.groupId = item.groupId
                filterGroup.sectorId = item.sectorId
                filterGroup.elementQuantity = item.count
                filterGroupList.add(filterGroup)
            }
        }

        // An empty placeholder group always goes first
        val filterModel = FilterGroupModel(name = "", vendors = listOf()).apply {
            isMissing = true
        }
        filterGroupList.add(0, filterModel)
        return filterGroupList
    }

    private fun buildRequestParams(): Map<String, Any?> {
        return buildCityParams(sectorId, groupId, SearchState.city, SearchState.broadSearch)
    }

    /**
     * Only hides the indicator; the running query is not disposed and still delivers its result.
     */
    fun onPause() {
        view?.hideLoading()
    }

    /**
     * The view is cleared before onCleared2, so nothing emitted during cleanup reaches it.
     */
    fun detachView() {
        view = null
        onCleared2()
    }

    /**
     * A filter is marked current only when both ids equal the selection; with groupId "a" and
     * sectorId null, only filters with groupId "a" and a null sectorId match. The placeholder
     * group is looped over too.
     */
    private fun showFilters(filterGroupList: List<FilterGroupModel>?) {
        view?.run {
            hideLoading()

            if (filterGroupList != null) {
                for (filterItem in filterGroupList) {
                    for (filter in filterItem.items) {
                        filter.current =
                                (filter.groupId == groupId && filter.sectorId == sectorId)
                    }
                }
                showFilterGroups(filterGroupList)
            } else {
                showFilterGroups(listOf())
            }
            onFiltersShown()
        }
    }

    private fun showVendors(vendors: List<Provider.Vendor>) {
        view?.showVendorsList(false, vendors)
    }

    fun selectVendor(vendor: Provider.Vendor) {
        view?.openVendor(vendor)
    }

    /**
     * Re-issues the filter query through the retry path, without showing the loading indicator.
     */
    override fun retry() {
        loadFilters(true)
    }

    fun selectFilter(filter: FilterGroup.Filter) {
        view?.applyFilter(filter)
    }

    /**
     * The group list is emptied first so stale groups don't stay on screen behind the error.
     */
    private fun showLoadError(error: Throwable) {
        error.printStackTrace()

        view?.run {
            showFilterGroups(listOf())
            hideLoading()

            // The network check sets noInternet, and its inverse is passed to the formatter; a
            // null localizedMessage becomes an empty string.
            val isNetworkException = networkManager.isConnectionException(error)
            showError(
                isNetworkException,
                ErrorTrackingFormatter().formatNativeErrorMessage(
                    !isNetworkException,
                    "FiltersPresenter",
                    error.localizedMessage.orEmpty()
                )
            )
        }
    }

    /**
     * A failed vendor search shows no message; it only clears the vendor list with reset true.
     */
    private fun showGeneralError(error: Throwable) {
        error.printStackTrace()
        view?.showVendorsList(
            true,
            listOf()
        )
    }
}

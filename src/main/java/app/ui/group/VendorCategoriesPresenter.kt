/*
 * Loads vendor category groups through the injected categories use case and turns them into
 * ExpandableGroup rows for the bottom search view, which shows them after a loading phase or
 * reports an error. It also fetches search suggestions and sends them to the SuggestSearchListener
 * that the latest startSearch call stored, and it opens sectors or URLs when a suggestion is
 * picked. Both requests run on ioScheduler, deliver on mainScheduler and add their subscriptions
 * to disposables, which onCleared empties. The view reads state through loading, active,
 * categories and searchQuery, and changes it through setters. At construction the presenter may
 * request the user's location.
 */
package app.ui.group

import android.app.Activity
import android.content.Context

import app.callbacks2.BaseView
import app.chat.view.ChatView
import app.chat3.ChatStatusHandler
import app.chat3.NativeChatManager
import app.flags4.FeatureFlags
import app.logging.AppLogger
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import app.screens.BackNavigableScreen
import app.screens.NativeChatTracker
import app.ui.group.model.ExpandableGroup
import app.ui.group.model.ExpandableGroupItem
import session.UserProvider
import app.webview.GeoLocationManager
import core.search.SearchSuggestionsUseCase
import io.reactivex.rxjava3.kotlin.addTo
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import net.wellavik.launcher.presentation.core.view.InstantAutoComplete
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider.Suggest
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider.SuggestGroup
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider.VendorCategoryGroup
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import providers.ui.BottomSearchView
import providers.ui.ProvidersSearchView
import providers.ui.SuggestSearchListener
import vendor.categories.VendorCategoriesUseCase
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The RxSubscriberImpl delegate supplies the ioScheduler, mainScheduler, disposables and
 * clearSubscriptions used below, so every subscription made here is released through onCleared.
 */
class VendorCategoriesPresenter(
    private val view: BottomSearchView,
    analyticsUtils: AnalyticsUtils,
    private val geolocationManager: GeoLocationManager,
    private val chatView: ChatView?,
    private val userProvider: UserProvider,
    private val nativeChatManager: NativeChatManager,
    private val chatStatusManager: ChatStatusHandler,
    private val flagSystemManager: FeatureFlags,
) : NativeChatTracker(analyticsUtils),
    ProvidersSearchView,
    BaseView,
    KoinComponent,
    Converter,
    RxSubscriber by RxSubscriberImpl() {

    /**
     * Koin resolves these injected use cases and the network manager on first access, not at
     * construction.
     */
    private val suggestRepository: SearchSuggestionsUseCase by inject()
    private val categoryRepository: VendorCategoriesUseCase by inject()
    private val networkManager: NetworkManager by inject()

    /**
     * Read by getSearchText; in this class it is only ever set to null, by hideLoading.
     */
    var searchQuery: String? = null
    /**
     * Set to true by every loadCategories call through setSearchBoxVisible; only an outside call
     * to setSearchBoxVisible(false) resets it, and both isLoading and hasSearchFocus report it.
     */
    var loading = false
    var searchBox: InstantAutoComplete? = null
    var suggestListener: SuggestSearchListener? = null

    /**
     * Stays null until the first successful category load, then a new list replaces it on each
     * load; getSuggestions turns null into an empty list.
     */
    var categories: CopyOnWriteArrayList<ExpandableGroup>? = null

    /**
     * Set through setAutoCompleteEnabled and reported by isSearchActive.
     */
    var active = true

    /**
     * Runs once per presenter, so the location request happens only at construction.
     */
    init {
        attachGeolocationListener()
    }

    override fun openBroadSearch(broadSearch: String?) {
        view.openBroadSearch(broadSearch)
    }

    private fun showError(error: Throwable?) {
        error?.printStackTrace()
        // A null error is treated as an empty message and not as a connection failure; otherwise
        // whether it counts as one is left to networkManager.
        showErrorMessage(error != null && networkManager.isConnectionException(error), error?.localizedMessage ?: "")
    }

    fun getContext(): Context? {
        return view.activity
    }

    /**
     * Each call replaces the stored listener, so results from any earlier subscription still in
     * flight reach the newest listener.
     */
    override fun startSearch(searchText: String?, suggestSearchBoxListener: SuggestSearchListener) {
        suggestListener = suggestSearchBoxListener
        suggestRepository
            .searchSuggestions(searchText, SuggestGroup::class)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe { result ->
                when (result) {
                    is Success -> showSuggestions(result.value.items, searchText)
                    is Failure -> handleLoadError(result.error)
                }
            }
            .addTo(disposables)
    }

    /**
     * A null item list reaches the listener as null rather than as an empty list.
     */
    private fun showSuggestions(providerSuggestList: List<Suggest>?, searchText: String?) {
        suggestListener?.onSuggestionsLoaded(providerSuggestList?.toMutableList(), searchText)
    }

    fun isLoading(): Boolean {
        return loading
    }

    override fun hideSuggestions() {
        suggestListener?.onSearchCleared()
    }

    override fun hasSearchFocus(): Boolean {
        return isLoading()
    }

    override fun onCleared() {
        clearSubscriptions()
    }

    /**
     * Before the first load this is empty; after a load it contains the search-box marker rows as
     * well as the categories.
     */
    override fun getSuggestions(): List<ExpandableGroup> {
        return categories ?: emptyList()
    }

    override fun getSearchText(): String? {
        return searchQuery
    }

    /**
     * refresh and retry also hide the bottom bar before loading, while resetSearch does not.
     */
    fun refresh() {
        loadCategories(true)
    }

    /** The connection error view's retry loads the categories again. */
    override fun retry() = refresh()

    override fun resetSearch() {
        // Loading starts first; clearSearchText then may start the chat.
        loadCategories(false)
        clearSearchText()
    }

    override fun isSearchActive(): Boolean {
        return active
    }

    /**
     * A null suggestion does nothing. The type check ignores case, so a type of "sector" or
     * "GROUP" opens a sector; any other or empty type falls back to the URL, and with no URL
     * nothing happens.
     */
    override fun showSuggestion(suggest: Suggest?) {
        suggest?.let { suggestItem ->
            val type = suggestItem.type
            if (!type.isNullOrEmpty() && (type.equals(Suggest.Type.GROUP.value, true) || type.equals(Suggest.Type.SECTOR.value, true))) {
                view.openSector(
                    title = suggestItem.display,
                    id = suggestItem.id,
                    groupId = suggestItem.groupId,
                    sectorId = suggestItem.sectorId
                )
            } else if (!suggestItem.url.isNullOrEmpty()) {
                view.openUrl(suggestItem.url.toString())
            }
        }
    }

    override fun getActivity(): Activity? {
        return view.activity
    }

    /**
     * Falls back to NORMAL when the view has no search state.
     */
    override fun getSearchMode(): SearchBox.Mode {
        return view.searchState ?: SearchBox.Mode.NORMAL
    }

    override fun bindAutoComplete(value: InstantAutoComplete?) {
        searchBox = value
        view.bindAutoComplete(value)
    }

    override fun setSearchBoxVisible(visible: Boolean) {
        loading = visible
    }

    override fun setAutoCompleteEnabled(enabled: Boolean) {
        active = enabled
    }

    override fun setSearchState(paddingType: SearchBox.Mode?) {
        view.setSearchState(paddingType)
    }

    // Starts the chat when the bot may be shown to the current user
    override fun clearSearchText() {
        // Without an activity nothing happens. The user counts as a plain user only when userType
        // equals "user" exactly.
        getContext()?.let { context ->
            if (chatStatusManager.canShowBotForUser(
                    context,
                    this.userProvider.getUser().userId,
                    "user" == this.userProvider.getUser().userType
                )
            ) {
                chatView?.let { agileManager -> startChat(agileManager, nativeChatManager) }
            }
        }
    }

    /**
     * With true, the search starts only if the listener reports search as enabled; with false, as
     * onChangeTab passes, it starts unconditionally. With no listener stored, nothing happens.
     */
    override fun setAutocompleteFocus(considerAutocompleteWithFocus: Boolean) {
        val suggestListener: SuggestSearchListener? = suggestListener
        if (suggestListener != null) {
            if (considerAutocompleteWithFocus) {
                if (suggestListener.isSearchEnabled()) {
                    suggestListener.onSearchStarted()
                }
            } else {
                suggestListener.onSearchStarted()
            }
        }
    }

    /**
     * resetState is ignored; toggling goes straight to the chat check in clearSearchText.
     */
    override fun toggleSearch(resetState: Boolean) {
        clearSearchText()
    }

    override fun showSearchResults() {
        view.showSearchResults()
    }

    override fun onChangeTab() {
        setAutocompleteFocus(false)
    }

    override fun showEmptyState() {
        view.showEmptyState()
    }

    override fun openSector(title: String?, id: String?, groupId: String?, sectorId: String?) {
        view.openSector(title, id, groupId, sectorId)
    }

    override fun showLoading() {
        view.showLoading()
    }

    override fun hideLoading() {
        searchQuery = null
    }

    /**
     * The loading flag, the loading view and the optional bottom-bar hide all happen before the
     * fetch is subscribed, so the view is in its loading state by the time any result arrives.
     */
    private fun loadCategories(collapseAll: Boolean) {
        setSearchBoxVisible(true)
        view.showLoading()
        if (collapseAll) {
            collapseAll()
        }
        categoryRepository
            .fetch(VendorCategoryGroup::class)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe { result ->
                when (result) {
                    is Success -> {
                        val trackingInfo = result.value.trackingInfo
                        // Tracking data is parsed once per response through the Converter's jsonTo
                        // and stays null when the response has none.
                        var nativeDataTracking: NativeDataTracking? = null
                        if (trackingInfo != null) {
                            nativeDataTracking = trackingInfo.jsonTo(NativeDataTracking::class)
                        }
                        // Every group from one response shares the same NativeDataTracking
                        // instance; subItems stays null when a category has no subCategories.
                        val categories = result.value.items.map {
                            ExpandableGroup(
                                groupId = it.id,
                                groupCode = it.groupId,
                                sectorId = it.sectorId,
                                thumb = it.thumb,
                                title = it.title,
                                descSector = it.descSector,
                                subItems = it.subCategories?.map { subItem ->
                                    ExpandableGroupItem(
                                        groupCode = subItem.groupId,
                                        sectorId = subItem.sectorId,
                                        title = subItem.title,
                                        highlighted = subItem.highlighted
                                    )
                                },
                                highlighted = it.highlighted,
                                nativeDataTracking = nativeDataTracking
                            )
                        }
                        // Categories are published before tracking is updated, so the tracking
                        // event is sent only after the view has been refreshed; the chat window is
                        // hidden only on success.
                        publishCategories(nativeDataTracking, categories)
                        updateTrackingInfo(nativeDataTracking)
                        nativeChatManager.hideChatWindow()
                    }
                    is Failure -> {
                        // A failed load goes through showError, which decides between the
                        // no-internet and generic error reports.
                        showError(result.error)
                    }
                }
            }.addTo(disposables)
    }

    private fun publishCategories(trackingInfo: NativeDataTracking?, response: List<ExpandableGroup>) {
        showCategories(trackingInfo?.title, response)
    }

    /**
     * A null tracking value leaves the previous nativeDataTracking in place and sends no event.
     */
    private fun updateTrackingInfo(trackingInfo: NativeDataTracking?) {
        trackingInfo?.let {
            this.nativeDataTracking = it
            this.trackWebViewEvent()
        }
    }

    /**
     * Location is requested only when the view is a BackNavigableScreen; other views get no
     * request.
     */
    private fun attachGeolocationListener() {
        if (view is BackNavigableScreen) {
            geolocationManager.maybeRequestLocation(view)
        }
    }

    /**
     * A failed suggestion search is logged, and the listener gets nulls for both the list and the
     * text, the same as an empty result.
     */
    private fun handleLoadError(t: Throwable?) {
        t?.let { AppLogger.d(it) }
        suggestListener?.onSuggestionsLoaded(null, null)
    }

    private fun showErrorMessage(noInternet: Boolean, errorMessage: String) {
        // The formatter's first flag is the inverse of noInternet, so a connection failure is
        // marked as not being a generic error.
        val formattedError = ErrorTrackingFormatter().formatNativeErrorMessage(
            !noInternet,
            "CategoriesPresenter",
            errorMessage
        )
        with(view) {
            showNoInternet(noInternet, formattedError)
            hideError()
        }
    }

    fun collapseAll() {
        view.hideBottomBar()
    }

    /**
     * The list always begins with a TOP_SEARCH_BOX row; the categories and a BOTTOM_SEARCH_BOX row
     * are added only when items is non-empty. For example, 3 items with the flag on give 5 rows,
     * and no items give 1 row whatever the flag.
     */
    private fun showCategories(title: String?, items: List<ExpandableGroup>?) {
        categories = CopyOnWriteArrayList<ExpandableGroup>()
        categories?.add(ExpandableGroup(type = ExpandableGroup.Type.TOP_SEARCH_BOX))
        if (!items.isNullOrEmpty()) {
            categories?.addAll(items)
            if (flagSystemManager.isBottomSearchBoxEnabled()) {
                categories?.add(ExpandableGroup(type = ExpandableGroup.Type.BOTTOM_SEARCH_BOX))
            }
        }
        // The view is asked to show and then hide the error around setting the title and
        // refreshing, so it ends with the error hidden.
        view.showError()
        view.setTitle(title)
        view.refresh()
        view.hideError()
    }
}

/*
 * Turns debounced typed text into vendor searches for the current category and exposes results and
 * UI state as LiveData. Text pushed into the query subject reaches onQueryChanged on the main
 * thread, which updates the query and button visibilities and starts a search whose result fills
 * vendorItems and vendorLink. selectVendor, addSelectedVendor, submitSelection and the open
 * methods then act on the chosen vendor, reporting outcomes through registered listeners and
 * one-shot Event values.
 */
package vendorsearch.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import livedata.Event
import net.wellavik.planner.features.vendor_search.models.SearchVendorAdded
import net.wellavik.planner.features.vendor_search.models.SearchVendorItem
import net.wellavik.planner.features.vendor_search.models.SearchVendorResponse
import net.wellavik.planner.features.vendor_search.models.VendorSearchCategory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import vendor.search.VendorSearchService
import vendor.search2.SearchVendorAddedRepository
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class DefaultVendorSearchViewModel(
    private val isHiredDefault: Boolean,
    private val searchVendorByNameUseCase: VendorSearchService,
    private val addVendorUseCase: SearchVendorAddedRepository
) : ViewModel(), VendorSearchViewModel {

    /**
     * Must be assigned before a non-empty query is processed or openSelectedVendor or
     * addSelectedVendor is called, since each reads it.
     */
    override lateinit var vendorSearchCategory: VendorSearchCategory

    /**
     * Set by a failed search and reset by a successful one; the clear button visibility depends on
     * it.
     */
    var searchFailed = false
    /**
     * Link from the latest successful search response; while it is null, submitSelection only
     * posts the open event.
     */
    private var vendorLink: String? = null

    private var onConfirmListener: ((String, String) -> Unit)? = null
    private var onOpenUrlListener: ((String) -> Unit)? = null
    private var onVendorAddedListener: ((String) -> Unit)? = null

    private val disposables = CompositeDisposable()
    /**
     * Set by selectVendor so the next debounced text change is ignored once, keeping the selection
     * state instead of starting a new search.
     */
    private var selectionPending = false
    val query by lazy { MutableLiveData<String>() }
    override val vendorItems by lazy { MutableLiveData<List<SearchVendorItem>>() }
    var selectedVendor: SearchVendorItem? = null
        private set
    override val openUrlEvent by lazy { MutableLiveData<Event<Boolean>>() }
    override val vendorSelected by lazy { MutableLiveData<Boolean>().apply { value = false } }
    override val selectedName by lazy { MutableLiveData<String>() }
    override val isLoading by lazy { MutableLiveData<Boolean>().apply { value = false } }
    override val hired by lazy { MutableLiveData<Boolean>().apply { value = isHiredDefault } }
    override val addVisibility by lazy { MutableLiveData<Int>().apply { value = View.GONE } }
    override val clearVisibility by lazy { MutableLiveData<Int>().apply { value = View.GONE } }
    override val closeEvent by lazy { MutableLiveData<Event<Boolean>>().apply { value = Event(false) } }
    private val querySubject: PublishSubject<String> = PublishSubject.create()

    /**
     * When false, selectVendor only records the vendor and leaves selectedName, vendorSelected and
     * the add button untouched.
     */
    private var autoFillEnabled = false

    init {
        // Debounce typed text before running a search
        val subscription = querySubject.debounce(400L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only text left unchanged for 400 ms arrives here, on the main thread where
                // LiveData values may be set; typing a, ab and abc within that window yields one
                // search for abc.
                onQueryChanged(it)
            }
        subscription.addTo(disposables)
    }

    override fun openSelectedVendor() {
        onOpenUrlListener?.invoke(vendorSearchCategory.url)
        postOpenEvent()
    }

    override fun onCleared() {
        // Stops the debounce pipeline and drops pending request callbacks so they don't write
        // LiveData after the view model is cleared.
        disposables.dispose()
    }

    override fun getQuerySubject(): PublishSubject<String> {
        return querySubject
    }

    override fun setAutoFillEnabled(enabled: Boolean) {
        autoFillEnabled = enabled
    }

    override fun requestClose() {
        closeEvent.value = Event(true)
    }
    override fun setOnConfirmListener(listener: ((String, String) -> Unit)?) {
        onConfirmListener = listener
    }

    override fun setOnOpenUrlListener(listener: ((String) -> Unit)?) {
        onOpenUrlListener = listener
    }

    override fun setOnVendorAddedListener(listener: ((String) -> Unit)?) {
        onVendorAddedListener = listener
    }

    override fun fireOpenEventNow() {
        postOpenEvent()
    }

    private fun postOpenEvent() = let {
        openUrlEvent.value = Event(true)
    }

    private fun onQueryChanged(text: String) {
        // Skip the first query change that follows a vendor selection
        if (selectionPending) {
            selectionPending = false
            return
        }

        query.value = text
        vendorSelected.value = false
        updateAddButton()
        updateClearButton()

        // Lets loading be cleared at the end when the query is empty and no search starts.
        var searchInProgress = false

        query.value?.let { q ->
            if (q.isNotEmpty()) {
                isLoading.value = true
                searchInProgress = true
                // The captured q lets the callback discard stale responses: if ab is still loading
                // when the query becomes abc, its result is ignored and isLoading stays true until
                // the abc search finishes.
                val disposable = searchVendorByNameUseCase.searchVendors(
                    q,
                    vendorSearchCategory.categoryId.toString(),
                    SearchVendorResponse::class
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result ->
                        if (q != query.value) return@subscribe
                        when (result) {
                            is Success -> handleSearchResponse(result.value)
                            is Failure -> {
                                // A failure leaves vendorItems unchanged and only records the
                                // failure for the clear button.
                                searchFailed = true
                                updateClearButton()
                            }
                        }
                        isLoading.value = false
                    }

                disposable.addTo(disposables)
            }
        }

        if (!searchInProgress) isLoading.value = false
    }

    override fun addSelectedVendor() {
        // Runs only with a selected vendor and a non-null hired value; a failed add result is
        // ignored.
        selectedVendor?.let { vendor ->
            hired.value?.let { isHired ->
                val disposable = addVendorUseCase.searchAddedVendors(
                    vendor.companyId,
                    vendorSearchCategory.categoryId.toString(),
                    isHired,
                    SearchVendorAdded::class
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result ->
                        when (result) {
                            is Success -> handleVendorAdded(result.value)
                            else -> Unit
                        }
                    }

                disposable.addTo(disposables)
            }
        }
    }

    private fun handleSearchResponse(response: SearchVendorResponse) {
        searchFailed = false
        updateClearButton()
        vendorLink = response.link.url
        val items = mutableListOf<SearchVendorItem>()
        items.addAll(response.items)
        // An extra item with all three arguments empty is appended, so a successful response
        // always yields at least one list entry.
        items += SearchVendorItem("", "", "")
        vendorItems.value = items
    }

    override fun selectVendor(value: SearchVendorItem?) {
        selectedVendor = value
        // Set even when autofill is off, so the next debounced text is always skipped.
        selectionPending = true
        if (autoFillEnabled) {
            selectedName.value = selectedVendor?.name
            vendorSelected.value = true
            updateAddButton()
        }
    }

    private fun handleVendorAdded(value: SearchVendorAdded) {
        if (value.url.isNotEmpty()) {
            onVendorAddedListener?.invoke(value.url)
        }
        // The open event is posted whether or not the response carried a URL.
        postOpenEvent()
    }

    private fun updateAddButton() {
        // For example, query abc with no selection shows the button; an empty query or a selected
        // vendor hides it.
        val shouldShow = !query.value.isNullOrEmpty() && vendorSelected.value != true

        addVisibility.value = when (shouldShow) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    private fun updateClearButton() {
        val shouldShow = !query.value.isNullOrEmpty() && !searchFailed

        clearVisibility.value = when (shouldShow) {
            true -> View.GONE
            else -> View.VISIBLE
        }
    }

    override fun toggleHired() {
        hired.value?.let { current ->
            hired.value = !current
        }
    }

    override fun submitSelection() {
        // The confirm listener gets the current query and the link from the last successful
        // search, and runs only when both are non-null; the open event is posted either way.
        vendorLink?.let {
            query.value?.let { q ->
                onConfirmListener?.invoke(q, it)
            }
        }
        postOpenEvent()
    }
}

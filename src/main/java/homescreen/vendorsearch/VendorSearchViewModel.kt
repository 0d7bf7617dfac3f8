/*
 * Drives a vendor search screen: each text change cancels the previous search and starts a new one
 * for the selected category, and its results replace the contents of vendorItems. Selections, adds
 * and saves are written into the shared state of hscVM, so hscVM must be assigned before any
 * handler runs. What a vendor click or a cleared search does depends on origin. Every request is
 * observed on the main thread and kept in disposables, and onError clears saving and logs the
 * throwable.
 */
package homescreen.vendorsearch

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import livedata.Event

import homescreen2.HomeScreenViewModel

import app.listevents.NonNullLiveData
import app.listevents.ObservableEventQueue
import app.listevents.OptionalLiveData

import timber.log.Timber as Logger

import net.wellavik.domain.homescreen.profile.model.ProfileEntity
import net.wellavik.domain.homescreen.vendorsearch.model.VendorSearchEntity
import net.wellavik.domain.homescreen.vendorsearch.model.VendorSearchItemEntity

import app.profile.repository.ProfileRepository as GetEditProfileUseCase
import app.profile.repository.ProfileUpdateRepository as UpdateProfileUseCase

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

import search.SearchField.TextChangeListener

import homescreen.vendorsearch.VendorSearchAdapter.VendorSearchItemHandler
import homescreen.vendorsearch.VendorSearchState.EditSource

import user.UserRepository as AddVendorUseCase
import router.ProfileRouter as GetVendorsSearchUseCase

import app.homescreen.BaseViewModel

class VendorSearchViewModel(
    app: Application,
    private val getEditProfileUseCase: GetEditProfileUseCase,
    private val getVendorsSearchUseCase: GetVendorsSearchUseCase,
    private val addVendorUseCase: AddVendorUseCase,
    private val updateProfileUseCase: UpdateProfileUseCase
) : BaseViewModel(app), TextChangeListener, VendorSearchItemHandler {
    private val application: Application = app
    lateinit var hscVM: HomeScreenViewModel
    val origin: MutableLiveData<EditSource> = MutableLiveData()
    var addVendorLink: String? = null
    val searchText = MutableLiveData<String>()
    val searchLoading = OptionalLiveData<Boolean>(false)
    val vendorItems = ObservableEventQueue<VendorSearchItemEntity>()
    var canProceed = MutableLiveData<Boolean>().apply { value = false }
    val filterEnabled = NonNullLiveData<Boolean>(false)
    /**
     * Set by onVendorClicked so that the next onTextChanged call only clears this flag, instead of
     * dropping the selection and searching again; one text change is skipped per click.
     */
    private var itemSelected = false
    /**
     * Holds only the latest search so the next text change can dispose it; the same subscription
     * is also kept in disposables.
     */
    private var searchDisposable: Disposable? = null
    val selectedVendorName = MutableLiveData<String>()
    val vendorsLoading = OptionalLiveData<Boolean>(false)
    val vendorSelectedEvent = MutableLiveData<Event<Pair<String, Boolean>>>()
    val saving = OptionalLiveData<Boolean>(false)
    val searchButtonEnabled = OptionalLiveData<Boolean>(false)
    val refreshEvent = MutableLiveData<Event<Boolean>>()

    /**
     * Shared by every request; it resets saving but not searchLoading or vendorsLoading, which the
     * search path resets itself.
     */
    private val onError: (Throwable) -> Unit = {
        saving.value = false
        Logger.tag("API_RESULT").d("%s", it.toString())
    }

    private fun loadEditProfile() {
        saving.value = true
        disposables.add(
            getEditProfileUseCase.fetchProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onGetProfileSuccess, onError)
        )
    }

    private fun onGetProfileSuccess(profile: ProfileEntity) {
        // A profile without a venue sets all four category fields to null.
        hscVM.state.selectedCategoryId.value = profile.venue?.categoryId?.toString()
        hscVM.state.selectedCategoryTitle.value = profile.venue?.categoryDescription
        hscVM.state.selectedCategoryIcon.value = profile.venue?.categoryIcon
        hscVM.state.selectedCategoryUrl.value = profile.venue?.categoryUrl
        saving.value = false
    }

    /**
     * Only a true result posts the shared refresh event and calls refreshHome(true); saving is
     * cleared in both cases.
     */
    private fun onUpdateProfileSuccess(unit: Boolean) {
        if(unit) {
            hscVM.state.refreshEvent.value = Event(true)
            hscVM.refreshHome(true)
        }
        saving.value = false
    }

    /**
     * Only the summary-profile origin reloads the profile; any other origin, or a null one, does
     * nothing.
     */
    fun onSummaryProfileAction() {
        origin.value?.let {
            when (it) {
                EditSource.FROM_SUMMARY_PROFILE -> loadEditProfile()
                else -> {}
            }
        }
    }

    private fun onGetVendorsSearchSuccess(entity: VendorSearchEntity) {
        vendorsLoading.value = false
        addVendorLink = entity.addVendorLink
        // Null items give a list holding just the trailing blank entry; three results give four
        // entries.
        val items = ObservableEventQueue<VendorSearchItemEntity>().apply {
            entity.items?.let { addAll(it) }
            // Empty trailing entry after the results
            add(VendorSearchItemEntity("", "", ""))
        }
        vendorItems.clear()
        vendorItems.addAll(items)
    }

    /**
     * From home, clearing the search opens addVendorLink from the last successful search, which
     * may still be null, and returns. For other origins, non-empty text becomes a vendor with an
     * empty id, e.g. "Bloom" gives VendorSearchItemEntity("", "Bloom", "", false).
     */
    override fun onSearchCleared() {
        origin.value?.let {
            when (it) {
                EditSource.FROM_HOME -> {
                    triggerRefresh()
                    hscVM.openUrl(addVendorLink)
                    return
                }
                else -> {}
            }
        }
        if(!TextUtils.isEmpty(searchText.value)) {
            hscVM.state.selectedVendor.value = VendorSearchItemEntity("", searchText.value!!, "", false)
            triggerRefresh()
        }
    }

    fun toggleFilter() {
        filterEnabled.value = filterEnabled.requireValue().not()
    }

    fun addVendor() {
        // Nothing happens without a selection. The filter flag is sent as "1" or "0", and the
        // selection event fires before the request, only when the flag is on.
        if (hscVM.state.selectedVendor.value != null) {
            val listedVendor = filterEnabled.requireValue()
            if(listedVendor) {
                vendorSelectedEvent.value = Event(
                    Pair(
                        hscVM.state.selectedVendor.value!!.id!!,
                        listedVendor
                    )
                )
            }
            disposables.add(
                addVendorUseCase.addVendor(
                    hscVM.state.selectedVendor.value!!.id!!,
                    hscVM.state.selectedCategoryId.value!!,
                    if (listedVendor) "1" else "0"
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ resetHomeState() }, onError)
            )
        }
    }

    private fun resetHomeState() {
        hscVM.refreshHome()
        triggerRefresh()
    }

    /**
     * Posts on the shared home state, while emitRefreshEvent posts on this view model's own
     * refreshEvent.
     */
    fun triggerRefresh() {
        hscVM.state.refreshEvent.value = Event(true)
    }

    fun emitRefreshEvent() {
        refreshEvent.value = Event(true)
    }

    /**
     * Opens whatever category URL the shared state holds at this moment, such as the one set by
     * onGetProfileSuccess.
     */
    fun submitSelectedVendor() {
        hscVM.state.submitEvent.value = Event(true)
        triggerRefresh()
        hscVM.openUrl(hscVM.state.selectedCategoryUrl.value)
    }

    override fun onTextChanged(text: String?) {
        // Updated for every change, including the one skipped after a click.
        searchButtonEnabled.value = !text.isNullOrEmpty()
        if (!itemSelected) {
            hscVM.state.selectedVendor.value = null
            canProceed.value = false
            searchText.value = text
            // Disposing before the new request keeps a slower earlier search from overwriting
            // newer results.
            searchDisposable?.dispose()
            if (searchText.value != null && searchText.value!!.isNotEmpty()) {
                searchLoading.value = true
                disposables.add(
                    getVendorsSearchUseCase.search(
                        searchText.value!!,
                        hscVM.state.selectedCategoryId.value!!
                    ).observeOn(AndroidSchedulers.mainThread())
                        .doFinally {
                            searchLoading.value = false
                        }
                        .subscribe(::onGetVendorsSearchSuccess) {
                            // A failed search sets vendorsLoading to false, as success does;
                            // searchLoading is reset in doFinally on both paths.
                            vendorsLoading.value = false
                            onError(it)
                        }
                        .also { searchDisposable = it }
                )
            } else {
                // Empty text sends no request; vendorItems keeps its previous contents.
                searchLoading.value = false
            }
        } else {
            itemSelected = false
        }
    }

    override fun onVendorClicked(item: VendorSearchItemEntity) {
        // The flag must be set before anything can change the field text, or that change would
        // clear this selection.
        itemSelected = true
        hscVM.state.selectedVendor.value = item
        origin.value?.let {
            when (it) {
                // Edit-profile only signals a refresh, home enables proceeding with the chosen
                // name, and summary-profile saves the vendor straight away.
                EditSource.FROM_EDIT_PROFILE -> triggerRefresh()
                EditSource.FROM_HOME -> {
                    selectedVendorName.value = hscVM.state.selectedVendor.value?.name
                    canProceed.value = true
                }
                EditSource.FROM_SUMMARY_PROFILE -> saveProfileVendor()
                else -> {}
            }
        }
    }

    /**
     * Sends only the selected vendor's id, name and listed flag, as named arguments after seven
     * null positional ones; with no selection all three are null.
     */
    fun saveProfileVendor() {
        saving.value = true
        disposables.add(
            updateProfileUseCase.updateWedding(
                null, null, null, null, null, null, null,
                vendorId = hscVM.state.selectedVendor.value?.id,
                vendorName = hscVM.state.selectedVendor.value?.name,
                vendorListed = hscVM.state.selectedVendor.value?.listedVendor
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onUpdateProfileSuccess, onError)
        )
    }
}

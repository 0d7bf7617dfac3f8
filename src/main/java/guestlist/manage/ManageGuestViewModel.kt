/*
 * Drives a screen that creates and edits one guest and its related guests, keeping an in-memory
 * list of editable guests in step with the screen state and the server. Loading starts in dismiss,
 * which onLoad also calls: it fetches the form, builds the editable list through applyGuestInfo or
 * createNewGuestEditable, then builds the event list through applyFormInfo. User input arrives
 * through the observers set up in init and through the GuestFormView overrides, which validate,
 * save, delete or unlink the selected guest. Every remote call turns its errors into a Failure
 * result, observes on the state's observer scheduler and is added to the state's composite
 * disposable. Results reach the screen as values pushed into the subjects of the shared
 * ManageGuestScreen state.
 */
package guestlist.manage

import androidx.lifecycle.ViewModel
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.isEmail
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.location.usecase.CountriesSource
import countrylist.CountryListError
import deleteguest.DeleteGuestError
import guest.usecase.GuestUseCase
import guestinfoform.GuestFormError
import guest.form.GuestFormService
import dallador.GuestSelectorItem
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit
import app.guestlist.manageguest.ManageGuestScreen
import app.guestlist.manageguest.WebsiteError
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.core.domain.guest.usecases.saveguest.SaveGuestInput
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Country
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo.FormInfo
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo.FormInfoGuest
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo.FormInfoGuestEditable
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo.FormInfoGuestEvent
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo.FormInfoGuestSuggestion
import saveguest.SaveGuestError
import saveguest.SaveGuestUseCase
import searchguest.SearchGuestUseCase
import app.guest.usecase3.GuestLinkChecker
import app.guest.usecase3.GuestLinkError

/**
 * parentGuestId, guestId and groupId are vars because a successful save or a group change can
 * overwrite them. Later calls then treat the first saved non-related guest as the parent.
 */
open class ManageGuestViewModel(
    private var parentGuestId: Int?,
    private var guestId: Int?,
    private var groupId: Int?,
    private val eventId: Int?,
    private val showCityStateSelector: Boolean,
    private val getGuestInfoFormUC: GuestFormService,
    private val searchGuestUC: SearchGuestUseCase,
    private val unlinkGuestUC: GuestLinkChecker,
    private val deleteGuestUC: GuestUseCase,
    private val saveGuestUC: SaveGuestUseCase,
    private val getCountryListUC: CountriesSource,
    private val analyticsUtils: AnalyticsUtils,
) :
    ViewModel(),
    GuestFormView,
    Converter {

    //region Vars
    override var savedGuestId: Int? = null
    /**
     * Single screen state that every method reads from and pushes into; getState returns this same
     * instance.
     */
    private val state: ManageGuestScreen by lazy { ManageGuestScreen() }
    /**
     * Ordered list behind the guest selector. Non-related guests are inserted at index 0 and
     * related guests are appended. Entries are matched by hashCode in several places.
     */
    private val editableGuests: MutableList<FormInfoGuestEditable> by lazy { mutableListOf() }
    /**
     * Position used by selectPosition to tell forward moves, which are validated, from backward
     * moves, which are not.
     */
    private var lastPosition = 0 // Last selected position
    /**
     * Last successfully fetched form. Group lookups, event preselection and the first-load
     * tracking check all read it, and it stays null until dismiss succeeds.
     */
    override var response: FormInfo? = null
    /**
     * Set to true after any successful save, delete or unlink, and reported by hasPendingChanges.
     */
    private var saved = false
    /**
     * Filled by loadCountries, which replaces the whole content on each success.
     */
    private val countries: MutableList<Country> = mutableListOf()
    /**
     * Id of the guest's country; loadCountries compares it with each country id to emit the
     * selected country name.
     */
    open var countryId = ""
    //endregion

    //region State controller
    final override fun getState(): ManageGuestScreen = state
    //endregion

    init {
        // Each subscription goes through the state's rx helper, so it shares that helper's
        // lifetime and error handling.
        state.let { state ->
            // ---- Observers ----
            state.rxHelper().subscribeWithDefaults(
                observable = state.selector().addGuestClicks(),
                onValue = {
                    saveCurrentGuest()
                }
            )

            // A tapped selector position saves the current guest and switches to that position
            // through selectPosition.
            state.rxHelper().subscribeWithDefaults(
                observable = state.selector().positionClicks(),
                onValue = {
                    selectPosition(position = it)
                }
            )

            // throttleLast passes on only the latest text in each one-second window, so fast
            // typing triggers at most one search per second.
            state.rxHelper().subscribeWithDefaults(
                observable = state.search().searchText()
                    .throttleLast(1L, TimeUnit.SECONDS),
                onValue = { text ->
                    text.takeIf { it.isNotEmpty() }
                        ?.takeIf { state.guest().selectedGuest().value?.isRelatedGuest == true }
                        ?.let {
                            // Suggestions are searched only for non-empty text while a related
                            // guest is selected. Empty text, or a main guest, hides the
                            // suggestions instead.
                            searchSuggestions(term = it)
                        } ?: state.search().hideSuggestions().onNext(true)
                }
            )

            // Each pair carries an event and its new checked state; updateEventSelection writes it
            // into the selected guest's event list.
            state.rxHelper().subscribeWithDefaults(
                observable = state.eventSelector().onItemCheckChanged,
                onValue = { pair ->
                    updateEventSelection(pair = pair)
                }
            )
        }
    }

    //region GuestFormView
    override fun hasPendingChanges(): Boolean = this.saved

    /**
     * Only the success paths of save, deleteGuest and unlinkGuest pass true here.
     */
    override fun setSaveEnabled(value: Boolean) {
        this.saved = value
    }

    /**
     * True whenever a guest id is set, also after the first save assigns one.
     * createNewGuestEditable uses it to skip event preselection.
     */
    override fun isLoading(): Boolean = guestId != null

    /**
     * Starts the form load by delegating to dismiss.
     */
    override fun onLoad() = dismiss()

    /**
     * Loading is switched on here. applyGuestInfo switches it off when the city and state selector
     * is hidden, and otherwise loadCountries does. Failures switch it off directly.
     */
    override fun dismiss() {
        state.status().loading().onNext(true)

        // The form is requested for parentGuestId, not guestId, so a related guest opens inside
        // its parent's form.
        getGuestInfoFormUC.fetchGuestForm(parentGuestId, FormInfo::class)
            .onErrorResumeNext { Single.just(Failure(GuestFormError.Unexpected(it))) }
            .observeOn(state.rxHelper().observerScheduler())
            .doOnSuccess {
                // doOnSuccess runs before the subscriber assigns response, so the tracking script
                // is sent only for the first successful load and not on later reloads.
                if (it is Success && !hasResponse()) {
                    analyticsUtils.trackInWebView(it.value.trackingInfo.javascript)
                }
            }
            .subscribeOn(state.rxHelper().subscriberScheduler())
            .subscribe { result ->
                when (result) {
                    is Success -> {
                        // The response is stored before applyGuestInfo runs, because groupNameById
                        // inside toEditable reads groups from it.
                        response = result.value
                        // With guest info present, the existing guest and its related guests are
                        // loaded. Otherwise one empty non-related guest is created.
                        response?.guestInfo
                            ?.let { applyGuestInfo(guest = it) }
                            ?: createNewGuestEditable(relatedGuest = false)
                        // applyFormInfo runs after the editable list is built and publishes the
                        // events for the whole form.
                        response?.let {
                            applyFormInfo(formInfo = it)
                        }
                    }

                    is Failure -> {
                        // On failure nothing is stored; toViewModelError turns an unexpected form
                        // error into a WebsiteError.FormInfoError.
                        state.status().loading().onNext(false)
                        state.status().error().onNext(result.error.toViewModelError())
                    }
                }
            }.addTo(state.rxHelper().compositeDisposable())
    }

    /**
     * A selected guest with an id is deleted on the server. A guest never saved, with no id, is
     * only removed from the local list.
     */
    override fun showContent() {
        getState().guest().selectedGuest().value?.id
            ?.let { deleteGuest(guestId = it) }
            ?: removeSelectedGuest()
    }

    /**
     * The tracking event is sent only when its javascript is not empty.
     */
    override fun showLabel(label: String) {
        GoogleAnalyticsEvent("PlanningToolsAuthed", "a-click", label, 1, 0)
            .javascript
            .takeIf { it.isNotEmpty() }
            ?.also { analyticsUtils.trackInWebView(it) }
    }

    /**
     * Saves with a progress indicator, so a success also emits saved; validation errors reach the
     * screen instead of a request.
     */
    override fun saveSelectedGuest() {
        // validateGuest throws WebsiteError for an empty name or a malformed email, and the catch
        // below forwards it to the error subject.
        try {
            validateGuest()
            getState().guest().selectedGuest().value?.also { guest ->
                save(guest = guest, showProgress = true)
            }
        } catch (e: WebsiteError) {
            getState().status().error().onNext(e)
        }
    }

    /**
     * Returns the id of the first group with this exact name, or null when there is no form or no
     * match.
     */
    override fun findGroupId(groupName: String): Int? {
        return response
            ?.groupList
            ?.firstOrNull { it.name == groupName }
            ?.id
    }

    /**
     * Writes the group into the selected guest; only a non-related guest also changes the view
     * model's groupId.
     */
    override fun updateGroup(id: Int, name: String) {
        getState().guest().selectedGuest().value?.also { guest ->
            guest.groupId = id
            guest.groupName = name
            if (!guest.isRelatedGuest) {
                // This groupId is the default group that toEditable and createNewGuestEditable
                // give to later guests.
                groupId = id
            }
        }
        // The name is emitted even when no guest is selected.
        getState().search().groupName().onNext(name)
    }

    /**
     * Unlinks only when the selected guest is related, has an id and a parent id is known; in
     * every other case it does nothing.
     */
    override fun showEmptyState() {
        getState().guest().selectedGuest().value
            ?.takeIf { it.isRelatedGuest }
            ?.id
            ?.let { guestId ->
                parentGuestId?.let { parentId ->
                    unlinkGuest(guestId = guestId, parentGuestId = parentId)
                }
            }
    }

    /**
     * Returns the live list, so callers share the same instance that loadCountries refills.
     */
    override fun getCountries(): MutableList<Country> = countries

    /**
     * Returns the selected guest's share URL, or null when no guest is selected.
     */
    override fun getEntityName(): String? =
        getState().guest().selectedGuest().value?.shareUrl

    //endregion

    private fun hasResponse(): Boolean = response != null

    /**
     * Maps the Unexpected error of the form, unlink, delete and save calls to the matching
     * WebsiteError. Any other error, for example from the country list or search, passes through
     * unchanged.
     */
    private fun ErrorResponse.toViewModelError(): ErrorResponse = when (this) {
        is GuestFormError.Unexpected -> WebsiteError.FormInfoError(this)
        is GuestLinkError.Unexpected -> WebsiteError.UnlinkError(this)
        is DeleteGuestError.Unexpected -> WebsiteError.DeleteError(this)
        is SaveGuestError.Unexpected -> WebsiteError.SaveError(this)
        else -> this
    }

    /**
     * Runs on an add-guest click. The current guest is validated, stored and saved before a new
     * related guest is appended and selected.
     */
    fun saveCurrentGuest() {
        // A WebsiteError from validation stops the add, so no new guest is created.
        try {
            // Validation only checks the selected guest, so allGuestsHaveNames covers the rest of
            // the list.
            validateGuest()
            // Save the previous changes
            if (allGuestsHaveNames()) {
                // The current guest is put into the list before saving, so the save callback can
                // find it by hashCode and replace it.
                getState().guest().selectedGuest().value?.also { guest ->
                    upsertEditable(editableItem = guest, list = editableGuests)
                    save(guest = guest)
                }
                // The new guest is related, so upsertEditable would append it, and
                // createNewGuestEditable also selects it.
                createNewGuestEditable(relatedGuest = true)
            }
        } catch (e: WebsiteError) {
            getState().status().error().onNext(e)
        }
    }

    /**
     * Removes the selected guest from the list and selects its left neighbour. When the list
     * becomes empty, the screen is asked to finish.
     */
    fun removeSelectedGuest() {
        // The selected guest is looked up by hashCode, not by identity or id.
        val selectedGuest = getState().guest().selectedGuest().value
        // Stays -1 when no guest is selected or no entry shares its hashCode.
        val selectedIndex = editableGuests.indexOfFirst {
            selectedGuest != null && it.hashCode() == selectedGuest.hashCode()
        }
        // Example: removing index 2 selects index 1 afterwards. Removing index 0, or a guest that
        // was not found, selects index 0.
        val position = if (selectedIndex > 0) selectedIndex - 1 else 0

        // Remove from editable
        val selectedId = selectedGuest?.id
        // A saved guest is removed by id, which also drops any other entry with the same id. An
        // unsaved guest is removed by its index.
        if (selectedId != null) {
            editableGuests.removeAll { it.id == selectedId }
        } else if (selectedIndex >= 0) {
            editableGuests.removeAt(selectedIndex)
        }

        // Set new guest
        if (editableGuests.size > 0) {
            // position is computed before the removal; it stays in range after a single removal
            // because it is one below the removed index or 0.
            editableGuests[position].also { guest ->
                getState().guest().selectedGuest().onNext(guest)
                // The selector items are rebuilt so that only the new selection is marked as
                // selected.
                editableGuests.map { e ->
                    toSelectableItem(
                        guest = e,
                        isSelected = e.hashCode() == guest.hashCode()
                    )
                }.also {
                    // The full list replaces the selector items rather than updating a single
                    // entry.
                    getState().selector().items().onNext(it)
                }
            }
        } else {
            // No guests are left, so the screen is told to finish.
            getState().status().finish().onNext(true)
        }
    }

    /**
     * Deletes on the server, then either closes the screen or removes the guest from the local
     * list.
     */
    fun deleteGuest(guestId: Int) {
        // Loading is switched off as the first step of the result handler, for both failure and
        // success.
        getState().status().loading().onNext(true)
        // Errors become a DeleteGuestError.Unexpected failure, so the subscriber always receives a
        // result.
        deleteGuestUC.delete(guestId)
            .onErrorResumeNext { Single.just(Failure(DeleteGuestError.Unexpected(it))) }
            .observeOn(getState().rxHelper().observerScheduler())
            .subscribeOn(getState().rxHelper().subscriberScheduler())
            .subscribe { result ->
                getState().status().loading().onNext(false)
                // The parameter guestId shadows the property, so this.guestId is the guest the
                // screen was opened for.
                when (result) {
                    is Failure -> {
                        // toViewModelError turns an unexpected delete error into
                        // WebsiteError.DeleteError.
                        getState().status().error().onNext(
                            result.error.toViewModelError()
                        )
                    }

                    is Success -> {
                        // After a delete, hasPendingChanges reports true.
                        setSaveEnabled(true)
                        // Deleting the guest the screen was opened for closes the screen; deleting
                        // any other guest only removes it from the list.
                        if (guestId == this.guestId) {
                            // The screen closes without touching the local list.
                            getState().status().finish().onNext(true)
                        } else {
                            // removeSelectedGuest removes the currently selected entry, so this
                            // assumes the deleted guest is still selected.
                            removeSelectedGuest()
                        }
                    }
                }
            }.addTo(getState().rxHelper().compositeDisposable())
    }

    /**
     * Returns the name of the first group with this id, or null when there is no form or no match.
     */
    fun groupNameById(id: Int): String? {
        return response
            ?.groupList
            ?.firstOrNull { it.id == id }
            ?.name
    }

    /**
     * The label is the first name, or the last name when the first name is null; an empty first
     * name is still used as is.
     */
    fun toSelectableItem(guest: FormInfoGuestEditable, isSelected: Boolean): GuestSelectorItem =
        GuestSelectorItem(
            guest.name ?: guest.lastName,
            isSelected,
            false
        )

    /**
     * Throws on the first problem found: the name check runs before the email check.
     */
    fun validateGuest() {
        // Only an empty string fails here; a null name passes and is later rejected by save.
        getState().guest().selectedGuest().value
            ?.takeIf { it.name?.isEmpty() == true }
            ?.also { throw WebsiteError.NameError() }

        // A null or empty email is allowed; only a non-empty value that fails isEmail throws.
        getState().guest().selectedGuest().value
            ?.takeIf {
                it.email?.isEmpty() == false &&
                    it.email?.isEmail() == false
            }
            ?.also { throw WebsiteError.EmailError() }
    }

    /**
     * Open so that it can be overridden. Errors are silently dropped here: only a Success result
     * is emitted.
     */
    open fun searchSuggestions(term: String) {
        // Suggestions are requested as FormInfoGuestSuggestion items for the search term.
        searchGuestUC.search(term, FormInfoGuestSuggestion::class)
            .onErrorResumeNext { Single.just(Failure(ErrorResponse.Unexpected(it))) }
            .observeOn(state.rxHelper().observerScheduler())
            .subscribeOn(state.rxHelper().subscriberScheduler())
            .subscribe { result ->
                if (result is Success) {
                    // Guests already in the editable list are removed from the suggestions before
                    // they are shown.
                    state.search().suggestions().onNext(
                        filterSuggestions(
                            suggestions = result.value
                        )
                    )
                }
            }.addTo(state.rxHelper().compositeDisposable())
    }

    /**
     * Drops any suggestion whose id matches a guest already in the editable list, so a guest
     * cannot be added twice.
     */
    fun filterSuggestions(suggestions: List<FormInfoGuestSuggestion>): List<FormInfoGuestSuggestion> {
        return suggestions.filter { suggestion ->
            !editableGuests.any { it.id == suggestion.id }
        }
    }

    /**
     * Replaces the entry with the same hashCode, or inserts the item when no entry matches.
     */
    fun upsertEditable(
        editableItem: FormInfoGuestEditable,
        list: MutableList<FormInfoGuestEditable>
    ) {
        // Matching is done by hashCode only, so two different guests with equal hashCodes are
        // treated as the same entry.
        val editablePosition = list
            .map { it.hashCode() }
            .indexOfFirst { it == editableItem.hashCode() }

        when {
            // An existing entry is replaced in place, which keeps its position in the selector.
            editablePosition >= 0 -> list[editablePosition] = editableItem
            else -> list.add(
                index = editableItem
                    .takeIf { it.isRelatedGuest }?.let {
                        // A related guest is appended at the end; any other guest is inserted at
                        // index 0, so the main guest stays first.
                        list.size
                    } ?: 0,
                element = editableItem
            )
        }
    }

    /**
     * Open so that it can be overridden. On success it refreshes the countries, emits the selected
     * country name and switches loading off.
     */
    open fun loadCountries() {
        // Errors become a CountryListError.Unexpected failure, which toViewModelError passes
        // through unchanged.
        getCountryListUC.fetchAll(Country::class)
            .onErrorResumeNext { Single.just(Failure(CountryListError.Unexpected(it))) }
            .observeOn(getState().rxHelper().observerScheduler())
            .subscribeOn(getState().rxHelper().subscriberScheduler())
            .subscribe { result ->
                when (result) {
                    is Success -> {
                        // getCountries returns the countries field itself, so this updates the
                        // stored list.
                        getCountries().run {
                            // The fetched list replaces the stored countries.
                            clear()
                            // The list is refilled before the loop, so the match below uses the
                            // new data.
                            addAll(result.value)
                            // Every country whose id equals countryId emits its desc; with an
                            // empty countryId a match needs a country with an empty id.
                            this.iterator().forEach {
                                // The country whose id equals countryId is sent as selected.
                                if (countryId == it.id) {
                                    // Emitted once for each matching country.
                                    getState().country().selectedCountryName().onNext(it.desc)
                                }
                            }
                        }
                        // The emitted list is the fetched list, not the stored copy.
                        getState().country().countries().onNext(result.value)
                        // This ends the loading that dismiss or applyGuestInfo switched on.
                        getState().status().loading().onNext(false)
                    }

                    is Failure -> {
                        // Loading is switched off on failure as well, so the screen does not stay
                        // in its loading state.
                        getState().status().loading().onNext(false)
                        // The country error reaches the screen unchanged.
                        getState().status().error().onNext(result.error.toViewModelError())
                    }
                }
            }.addTo(getState().rxHelper().compositeDisposable())
    }

    /**
     * Calls isLinked for the guest and parent; the screen only acts on success or failure,
     * whatever the success value is.
     */
    fun unlinkGuest(guestId: Int, parentGuestId: Int) {
        // Loading is switched off as the first step of the result handler.
        getState().status().loading().onNext(true)
        // Errors become a GuestLinkError.Unexpected failure, so the subscriber always receives a
        // result.
        unlinkGuestUC.isLinked(guestId, parentGuestId)
            .onErrorResumeNext { Single.just(Failure(GuestLinkError.Unexpected(it))) }
            .observeOn(getState().rxHelper().observerScheduler())
            .subscribeOn(getState().rxHelper().subscriberScheduler())
            .subscribe { result ->
                getState().status().loading().onNext(false)
                // On success the guest is removed locally; on failure the error is shown and the
                // list is unchanged.
                when (result) {
                    is Failure -> {
                        // toViewModelError turns an unexpected link error into
                        // WebsiteError.UnlinkError.
                        getState().status().error().onNext(
                            result.error.toViewModelError()
                        )
                    }

                    is Success -> {
                        // After an unlink, hasPendingChanges reports true.
                        setSaveEnabled(true)
                        // The unlinked guest must still be selected, since the selected entry is
                        // the one removed.
                        removeSelectedGuest()
                    }
                }
            }.addTo(getState().rxHelper().compositeDisposable())
    }

    /**
     * Applies a check change to the selected guest's events; nothing happens when no guest or
     * event list is present.
     */
    fun updateEventSelection(pair: Pair<FormInfoGuestEvent, Boolean>) {
        // The list is changed in place, so the selected guest object itself holds the update.
        getState().guest().selectedGuest().value?.eventList?.apply {
            // The event's own isChecked is read, not the Boolean in the pair.
            if (!pair.first.isChecked) {
                // An unchecked event stays in the list with isChecked false; toInput later leaves
                // it out of the save.
                firstOrNull { it.id == pair.first.id }?.isChecked = false
            } else {
                // A checked event replaces any entry with the same id, so each id appears once.
                removeAll { it.id == pair.first.id }
                // The new entry is appended at the end, so checking an event changes its order in
                // the list.
                add(
                    element = pair.first.toEditable()
                )
            }
        }
    }

    /**
     * True for an empty list; one guest with a null or empty name makes it false.
     */
    fun allGuestsHaveNames(): Boolean {
        return editableGuests.none { it.name.isNullOrEmpty() }
    }

    //region Mappers

    fun selectPosition(position: Int) {
        // Validation, save and switch run in one try, so a validation failure leaves the selection
        // unchanged.
        try {
            // Input is disabled during the switch; the finally block enables it again on every
            // path.
            getState().status().setEnabled(false)
            // Validate only when moving forward
            if (position > lastPosition) {
                // Moving back to an earlier position skips validation, so an incomplete guest can
                // still be left behind.
                validateGuest()
            }
            // The current guest is saved before the switch; save rejects an empty name by emitting
            // NameError.
            getState().guest().selectedGuest().value?.also { guest ->
                save(guest = guest)
            }
            // Updated even when the position is out of range and no switch happens.
            lastPosition = position

            // Positions outside the list are ignored for selection.
            if (position >= 0 && position < editableGuests.size) {
                // The guest at the new position becomes selected, and the selector is told the
                // position.
                getState().guest().selectedGuest().onNext(editableGuests[position])
                // Emits the position so the selector can mark it.
                getState().selector().selectedPosition().onNext(position)
            }

        } catch (e: WebsiteError) {
            // Only a WebsiteError is caught here; any other exception propagates after the finally
            // block runs.
            getState().status().error().onNext(e)
        } finally {
            // Runs on success and on error, so input is always enabled again.
            getState().status().setEnabled(true)
        }
    }

    /**
     * Converts a fetched guest to its editable form and returns null when the conversion throws.
     */
    fun toEditable(guest: FormInfoGuest): FormInfoGuestEditable? {
        // Any exception during conversion yields null, and callers skip that guest.
        return try {
            // convert comes from the Converter interface and maps fields into
            // FormInfoGuestEditable.
            val model = convert(guest, FormInfoGuestEditable::class)
            // apply sets the fields that need lookups or type changes after conversion.
            model.apply {
                // A guest without a group takes the view model's groupId.
                groupId = guest.groupId ?: this@ManageGuestViewModel.groupId
                // The name comes from the form's group list, so it is null if the form has not
                // loaded or the id is unknown.
                groupName = groupId?.let { groupNameById(it) }
                // The menu and table ids are stored as strings, and the null-safe calls keep a
                // missing selection null.
                menuId = guest.selectedMenu?.id?.toString()
                menuName = guest.selectedMenu?.title
                // Same string handling as the menu id.
                tableId = guest.selectedTable?.id?.toString()
                tableName = guest.selectedTable?.name
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Copies an event into its editable form, wrapping each selected menu, list and table as id
     * and title pairs, and keeps its checked state.
     */
    fun FormInfoGuestEvent.toEditable(): FormInfoGuestEditable.FormEventInfo {
        // Each Selected is built even when the source selection is null, so it then holds nulls.
        return FormInfoGuestEditable.FormEventInfo(
            this.id,
            this.status?.value,
            FormInfoGuestEditable.Selected(
                this.selectedMenu?.id,
                this.selectedMenu?.title
            ),
            FormInfoGuestEditable.Selected(
                this.selectedList?.id,
                this.selectedList?.title
            ),
            FormInfoGuestEditable.Selected(
                this.selectedTable?.id,
                this.selectedTable?.name
            ),
            this.isChecked
        )
    }

    /**
     * Builds one event from the guest's own fields; a null guest gives id 0, empty titles and zero
     * sizes.
     */
    fun buildEventFromGuest(formInfoGuest: FormInfoGuest?): FormInfoGuestEvent {
        // Status codes map 0 to PENDING, 1 to ATTENDING and 2 to DECLINED; any other value or null
        // becomes PENDING.
        val status = when (formInfoGuest?.status) {
            0 -> Guest.Status.PENDING
            1 -> Guest.Status.ATTENDING
            2 -> Guest.Status.DECLINED
            else -> Guest.Status.PENDING
        }

        // The built event always has menus and tables and no lists, and its title is empty.
        return FormInfoGuestEvent(
            id = formInfoGuest?.id ?: 0,
            selectedMenu = FormInfoGuestEvent.SelectedMenu(
                id = formInfoGuest?.selectedMenu?.id ?: 0,
                title = formInfoGuest?.selectedMenu?.title ?: ""
            ),
            selectedTable = FormInfoGuestEvent.SelectedTable(
                id = formInfoGuest?.selectedTable?.id ?: 0,
                name = formInfoGuest?.selectedTable?.name ?: "",
                size = formInfoGuest?.selectedTable?.size ?: 0,
                type = formInfoGuest?.selectedTable?.type ?: ""
            ),
            status = status,
            title = "",
            hasMenus = true,
            hasTables = true,
            hasLists = false
        )
    }

    /**
     * Builds the save request from an editable guest, normalising values that the server should
     * not receive as is.
     */
    fun toInput(formInfoGuest: FormInfoGuestEditable) = SaveGuestInput(
        formInfoGuest.name.orEmpty(),
        formInfoGuest.ageRange,
        formInfoGuest.gender,
        formInfoGuest.isHotelNeed,
        formInfoGuest.eventList?.filter {
            // Only checked events are sent; unchecked ones stay local.
            it.isChecked
        }?.map {
            // A negative or null status becomes 0, and list, table or menu ids of 0 or below
            // become null.
            SaveGuestInput.Event(
                it.id,
                it.status?.takeIf { status -> status >= 0 } ?: 0,
                it.selectedList?.id?.takeIf { id -> id > 0 },
                it.selectedTable?.id?.takeIf { id -> id > 0 },
                it.selectedMenu?.id?.takeIf { id -> id > 0 },
            )
        }.orEmpty(),
        formInfoGuest.id,
        if (formInfoGuest.isRelatedGuest) parentGuestId else null,
        formInfoGuest.email,
        formInfoGuest.phone,
        formInfoGuest.mobile,
        formInfoGuest.address,
        formInfoGuest.zipCode,
        formInfoGuest.city,
        formInfoGuest.state,
        formInfoGuest.notes.orEmpty(),
        formInfoGuest.lastName,
        formInfoGuest.groupId?.takeIf { it != -1 } ?: 0,
        formInfoGuest.idCity,
        formInfoGuest.idCountry,
        status = formInfoGuest.status,
        menu = formInfoGuest.menuId,
        table = formInfoGuest.tableId,
    )

    /**
     * Fills the editable list with the fetched guest and its related guests, selects one, rebuilds
     * the selector and starts the country load.
     */
    fun applyGuestInfo(guest: FormInfoGuest) {
        // The main guest is not marked related, so upsertEditable puts it at index 0.
        val guestEditable = toEditable(guest)?.also {
            upsertEditable(editableItem = it, list = editableGuests)
        }
        // Related guests are marked before the upsert, so each is appended in the order the server
        // lists them; failed conversions are skipped.
        guest.relatedGuestList.orEmpty().mapNotNull { relatedGuest ->
            toEditable(guest = relatedGuest)?.apply { isRelatedGuest = true }
        }.forEach {
            // Entries with a matching hashCode are replaced rather than duplicated.
            upsertEditable(editableItem = it, list = editableGuests)
        }
        // The guest the screen was opened for is selected if present; otherwise the main guest is,
        // and with no match and no main guest nothing is selected.
        editableGuests.firstOrNull { it.id == guestId }?.also { editable ->
            getState().guest().selectedGuest().onNext(editable)
        } ?: guestEditable?.also {
            // Fallback used when no entry has the id guestId.
            getState().guest().selectedGuest().onNext(it)
        }
        // Each item is marked selected when its hashCode equals the selected guest's hashCode.
        editableGuests.map {
            toSelectableItem(
                guest = it,
                isSelected = it.hashCode() == getState().guest().selectedGuest().value.hashCode()
            )
        }.also {
            // The selector is replaced with the full list in its current order.
            getState().selector().items().onNext(it)
        }
        // A null country becomes an empty id.
        this.countryId = guest.idCountry.orEmpty()
        // Loading stays on until loadCountries returns; when the selector is hidden, it is turned
        // off here.
        getState().status().loading().onNext(this.showCityStateSelector)
        // The country list is only fetched when the city and state selector is shown.
        if (this.showCityStateSelector) {
            loadCountries()
        }
    }

    /**
     * Appends a blank guest, selects it and adds a selected item to the selector.
     */
    fun createNewGuestEditable(relatedGuest: Boolean) {
        // Without a group id, take the one of the first non related guest
        val newGroupId = groupId ?: editableGuests.firstOrNull { !it.isRelatedGuest }?.groupId
        // The new guest starts with no id, so its first save creates it.
        val editable = FormInfoGuestEditable(
            groupId = newGroupId,
            isRelatedGuest = relatedGuest
        ).apply {
            // The group name is looked up from the form's groups and is null when the id is
            // unknown.
            this.groupName = newGroupId?.let { groupNameById(it) }
        }
        // Preselect events only for a new guest
        if (!isLoading()) {
            // The new guest gets up to two events: the first form event, kept only when it is not
            // eventId, and the eventId event, or the first event when eventId is absent or not
            // found. An event that is already listed is not added twice.
            editable.eventList = arrayOf(
                response?.eventList?.firstOrNull().takeIf {
                    (eventId != null && it?.id == eventId).not()
                },
                (
                    if (eventId != null) {
                        // Example with form events 5 and 7: eventId 7 gives [5, 7]; eventId 5
                        // gives [5]; a null or unknown eventId gives [5] after distinctBy.
                        response?.eventList?.firstOrNull { it.id == eventId }
                    } else null
                    ) ?: response?.eventList?.firstOrNull()
            ).filterNotNull().distinctBy { it.id }.map { it.toEditable() }.toMutableList()
        }
        // The guest is appended regardless of its relation flag, unlike upsertEditable.
        editableGuests.add(element = editable)
        // The selector receives a new empty selected item instead of a rebuilt list.
        getState().selector().addItem().onNext(
            GuestSelectorItem(
                isSelected = true
            )
        )
        // The new guest becomes selected, so later validation and saves apply to it.
        getState().guest().selectedGuest().onNext(editable)
        // Countries are reloaded for each new guest when the selector is shown.
        if (this.showCityStateSelector) {
            loadCountries()
        }
    }

    /**
     * Creates or updates a guest. An empty name emits NameError without any request, and
     * showProgress adds the loading and saved signals.
     */
    fun save(guest: FormInfoGuestEditable, showProgress: Boolean = false) {
        // A null name is treated as empty.
        val name = guest.name.orEmpty()

        // Saving needs a non-empty name; a name of only spaces still passes.
        if (name.isNotEmpty()) {
            // Loading is switched on here, but the result handler below does not switch it off.
            if (showProgress) {
                getState().status().loading().onNext(true)
            }
            // A guest with an id of 0 or more is updated; a null or negative id is created.
            val saveGuest = when {
                // guest.id is read again here, so a change between the check and the call would be
                // used.
                guest.id != null && guest.id!! >= 0 ->
                    saveGuestUC.update(
                        guest.id ?: 0,
                        toInput(guest),
                        FormInfoGuest::class
                    ) ?: saveGuestUC.create(
                        toInput(guest),
                        FormInfoGuest::class
                    )

                else -> saveGuestUC.create(
                    toInput(guest),
                    FormInfoGuest::class
                )
            }

            // Errors become a SaveGuestError.Unexpected failure, so the error callback below
            // should not receive them.
            saveGuest.onErrorResumeNext { Single.just(Failure(SaveGuestError.Unexpected(it))) }
                .observeOn(getState().rxHelper().observerScheduler())
                .subscribeOn(getState().rxHelper().subscriberScheduler())
                .subscribe({ result ->
                    when (result) {

                        is Failure -> {
                            // toViewModelError turns an unexpected save error into
                            // WebsiteError.SaveError.
                            getState().status().error().onNext(result.error.toViewModelError())
                        }

                        is Success -> {
                            // Marks pending changes, which hasPendingChanges then reports.
                            setSaveEnabled(true)
                            // guestCreated is emitted only when the guest had no id before this
                            // save.
                            if (guest.id == null) {
                                getState().status().guestCreated().onNext(true)
                            }

                            // The returned id is written into the same object that is in the list
                            // and the selection.
                            guest.id = result.value.id
                            // savedGuestId keeps the id of the first guest saved through this view
                            // model.
                            if (savedGuestId == null) {
                                savedGuestId = guest.id
                            }
                            // The first saved non-related guest becomes the parent and the opened
                            // guest when no parent was known, so later related guests link to it.
                            if (parentGuestId == null && !guest.isRelatedGuest) {
                                // Later toInput calls send this id as the parent of related
                                // guests.
                                parentGuestId = guest.id
                                guestId = guest.id
                            }
                            // The saved object replaces the list entry with the same hashCode, if
                            // one is found.
                            editableGuests
                                .indexOfFirst { it.hashCode() == guest.hashCode() }
                                .takeIf { it >= 0 }
                                ?.let { editableGuests[it] = guest }
                            // saved is emitted only for saves started with showProgress.
                            if (showProgress) {
                                getState().status().saved().onNext(true)
                            }
                        }
                    }
                }, {
                    // Errors are already turned into a Failure result
                }).addTo(getState().rxHelper().compositeDisposable())
        } else {
            // Reached for a null or empty name, including from selectPosition and
            // saveCurrentGuest.
            getState().status().error().onNext(WebsiteError.NameError())
        }
    }

    //endregion

    override fun onCleared() {
        // The rx helper is cleared before the base class clears the view model.
        getState().rxHelper().clear()
        super.onCleared()
    }

    /**
     * Builds and emits the screen's event list from the form, the guest's own events and a default
     * event for a new guest.
     */
    fun applyFormInfo(formInfo: FormInfo) {
        // Events are collected here and emitted once at the end.
        val eventsList = mutableListOf<FormInfoGuestEvent>()
        // With a parent guest, the events are built from the FormInfo events
        if (parentGuestId != null) {
            // With a parent, every form event is merged with the guest's matching event.
            if (!formInfo.eventList.isNullOrEmpty()) {
                // Events are added in the form's order.
                formInfo.eventList.orEmpty().forEach { formEvent ->
                    // Check if we have an event inside the guestInfo
                    val guestEvent = formInfo.guestInfo
                        ?.eventList
                        ?.firstOrNull { guestEvent -> formEvent.id == guestEvent.id }
                    // For each event check the guest status
                    val status: Guest.Status = guestEvent?.let {
                        // A matching event keeps NONE, ATTENDING or DECLINED. Any other status,
                        // null included, becomes PENDING, and a form event with no match becomes
                        // NONE.
                        when (it.status) {
                            // These three statuses are kept unchanged.
                            Guest.Status.NONE, Guest.Status.ATTENDING, Guest.Status.DECLINED -> it.status
                            else -> Guest.Status.PENDING
                        } ?: Guest.Status.NONE
                    } ?: Guest.Status.NONE
                    // Add the event to the list
                    eventsList.add(
                        FormInfoGuestEvent(
                            id = formEvent.id,
                            selectedList = guestEvent?.selectedList,
                            selectedMenu = guestEvent?.selectedMenu,
                            selectedTable = guestEvent?.selectedTable,
                            status = status,
                            title = formEvent.title,
                            hasMenus = formEvent.hasMenus,
                            hasTables = formEvent.hasTables,
                            hasLists = formEvent.hasLists
                        )
                    )
                }
            } else {
                // With a parent but no form events, a single event is built from the fetched
                // guest's own status, menu and table.
                eventsList.add(buildEventFromGuest(formInfoGuest = response?.guestInfo))
            }
        } else {
            // Without a parent, the form events are used unchanged.
            eventsList.addAll(formInfo.eventList.orEmpty())
        }
        // A form with no guest info also gets a blank PENDING event with id 0, appended after the
        // others.
        if (formInfo.guestInfo == null) {
            // The placeholder has menus and tables but no lists, and an empty title.
            eventsList.add(
                FormInfoGuestEvent(
                    id = 0,
                    selectedList = null,
                    selectedMenu = null,
                    selectedTable = null,
                    status = Guest.Status.PENDING,
                    title = "",
                    hasMenus = true,
                    hasTables = true,
                    hasLists = false
                )
            )
        }
        // The list is emitted as a whole and replaces the previous event list.
        getState().guest().eventList().onNext(eventsList)
    }
}

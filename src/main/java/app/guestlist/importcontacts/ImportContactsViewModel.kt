/*
 * Holds contact-import state for one event. importFromJson parses JSON on the IO scheduler, groups
 * the contacts and stores them as both the full and the filtered list, which filterContacts later
 * narrows. importSelected sends the selected contacts to the import use case. Both async paths set
 * Loading first and return early while it holds, so repeated requests are dropped. Subscriptions
 * share one disposable set, which is cleared in onCleared.
 */
package app.guestlist.importcontacts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.interfaces.Converter
import app.sections.groupByFirstLetter
import contacts.picker.ContactListItem
import guest.importer.ImportError
import guest.importer.ImportGuestUseCase
import net.wellavik.core.domain.guest.usecases.importguest.ImportGuestInput
import net.wellavik.planner.multi.guestlist.presentation.fragments.contacts.model.ImportedContact
import app.result.ImportContactsFailure
import app.result.Outcome
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.core.Single

internal open class ImportContactsViewModel(
    private val eventId: Int,
    private val importGuestUseCase: ImportGuestUseCase
) : ViewModel(), ImportContactsContract, Converter, RxSubscriber by RxSubscriberImpl() {

    /**
     * Created on first access, so getState and every state helper share one LiveData instance.
     */
    private val stateLiveData = lazy { MutableLiveData<ViewState>() }
    private val contacts = mutableListOf<ContactListItem>()
    private val filteredContacts = mutableListOf<ContactListItem>()
    override fun getState() = stateLiveData.value
    /**
     * showLoading sets the value synchronously rather than posting it, so this guard sees Loading
     * at once; that setter must run on the main thread.
     */
    private val isLoading get() = stateLiveData.value.value is ViewState.Loading
    private fun showError(error: ErrorResponse) = stateLiveData.value.postValue(ViewState.Error(error))
    private fun showLoading() { stateLiveData.value.value = ViewState.Loading }

    private fun ErrorResponse.toViewModelError(): ErrorResponse = when(this) {
        is ImportError.NotImported -> ImportContactsFailure.ThrowableFailure()
        else -> this
    }

    /**
     * Replaces both lists, and the filtered list starts as a full copy, so getFilteredContacts
     * shows everything until filterContacts runs.
     */
    private fun setContacts(items: List<ContactListItem>) {
        contacts.clear()
        contacts.addAll(items)
        filteredContacts.clear()
        filteredContacts.addAll(contacts)
    }

    private fun showState(state: Outcome) = stateLiveData.value.postValue(ViewState.Content(state))

    override fun importFromJson(jsonString: String) {
        if (isLoading) return
        showLoading()
        Single
            .just(jsonString)
            .subscribeOn(ioScheduler)
            .map(::parseContacts)
            .map { items: List<ImportedContact> -> Success(items.groupByFirstLetter()) }
            .observeOn(mainScheduler)
            .doOnError { showError(ErrorResponse.Unexpected(it)) }
            .subscribe({ contacts ->
                setContacts(contacts.value)
                showState(Outcome.Ready)
            }, { })
            .addTo(disposables)
    }

    /**
     * Drops contacts whose full name does not start with a letter, so each kept contact can be
     * grouped by its first letter.
     */
    private fun parseContacts(jsonString: String): List<ImportedContact> = jsonString
        .convertFromJsonRaw(Array<ImportedContact>::class)
        .asList()
        .filter { it.fullName().first().isLetter() }

    /**
     * Matches a case-insensitive substring and then keeps only contact items, which are regrouped
     * from scratch. For example, "an" keeps Anna and Ivan and drops Bob, while empty text keeps
     * every contact.
     */
    override fun filterContacts(text: String) {
        filteredContacts.clear()
        filteredContacts.addAll(
            contacts
                .filter {
                    it is ContactListItem.HeaderLetter ||
                    (it is ContactListItem.ContactItem && it.fullName().contains(text, ignoreCase = true))
                }
                .filterIsInstance<ContactListItem.ContactItem>()
                .groupByFirstLetter()
        )
        // Posting Ready again tells the view to reread getFilteredContacts.
        showState(Outcome.Ready)
    }

    override fun getFilteredContacts(): List<ContactListItem> = filteredContacts

    private fun toImportInput(items: List<ContactListItem.ContactItem>) = ImportGuestInput(
        items.map { convert(it, ImportGuestInput.ContactInfo::class) },
        eventId
    )

    /**
     * Retry reruns the import for whatever is selected now.
     */
    override fun retry() = importSelected()

    override fun importSelected() {
        if (isLoading) return
        showLoading()
        // Selection is read from the full list, not the filtered one, so selected contacts hidden
        // by the current filter are still imported.
        getSelectedContacts()
        .let(::toImportInput)
        .let(importGuestUseCase::importGuest)
        .subscribeOn(ioScheduler)
        .observeOn(mainScheduler)
        .doOnError { showError(ErrorResponse.Unexpected(it)) }
        .subscribe({ result ->
            when (result) {
                is Failure<ErrorResponse> -> showError(result.error.toViewModelError())
                is Success<Boolean> -> showState(Outcome.Empty)
            }
        }, { })
        .addTo(disposables)
    }

    override fun getSelectedContacts(): List<ImportedContact> = contacts
        .filterIsInstance<ImportedContact>()
        .filter { it.isSelected }

    /**
     * Clearing the disposables first stops in-flight work from posting state after the view model
     * is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}

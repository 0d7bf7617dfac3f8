/*
 * Backs a table screen that loads a table's info, deletes a table, and creates or edits one,
 * publishing each step as a ViewState on one shared LiveData. Each operation posts Loading, runs
 * its use case on ioScheduler, turns thrown errors into a Failure through a mapper object, maps
 * the Result to Error or Content, and sets that state on mainScheduler. Every subscription goes
 * into disposables, which onCleared disposes.
 */
package app.guestlist.tables2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import edittable.EditTableError
import edittable.EditTableUseCase
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import guest.table.TableError as AddTableError
import guest.table.TableUseCase
import welredex.DeleteTableCheck
import welredex.DeleteTableError
import dorlenia.GuestTableError
import dorlenia.GuestTableUseCase
import app.guestlist.tables.TableError
import app.guestlist.tables.TableEvent
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestTable
import net.wellavik.planner.multi.guestlist.presentation.fragments.addtable.model.TableInfo
import io.reactivex.rxjava3.kotlin.addTo

internal open class GuestTableViewModel(
    val eventId: Int,
    val tableId: Int?,
    val numGuests: Int?,
    private val getEventTableUC: GuestTableUseCase,
    private val addEventTableUC: TableUseCase,
    private val editEventTableUC: EditTableUseCase,
    private val deleteTableUC: DeleteTableCheck
) : ViewModel(),
    GuestTableScreen,
    RxSubscriber by RxSubscriberImpl() {

    /**
     * Created on first access and then shared; viewState returns this same instance every time.
     */
    private val viewStates by lazy(ViewStatesFactory)

    override val viewState: MutableLiveData<ViewState>
        get() = viewStates

    /**
     * Sent to the use cases by addTable; stays ROUND until showTableType changes it.
     */
    var tableType = GuestTable.Type.ROUND
        private set

    override fun showTableType(type: GuestTable.Type) {
        tableType = type
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    override fun showLoading() {
        // Deletes the table given by tableId within eventId; with no tableId nothing is posted and
        // no call is made.
        val tableId = tableId ?: return
        viewStates.postValue(ViewState.Loading)
        deleteTableUC.deleteTable(tableId, eventId)
            .onErrorResumeNext(DeleteTableErrorMapper)
            .subscribeOn(ioScheduler)
            .map { result ->
                when (result) {
                    is Failure -> ViewState.Error(toViewModelError(result.error))
                    is Success -> ViewState.Content(TableEvent.Idle)
                }
            }
            .observeOn(mainScheduler)
            .subscribe { resource -> viewStates.value = resource }
            .addTo(disposables)
    }

    /**
     * Loads the table info for tableId and eventId, publishing ReceivedTableInfo on success or
     * TableInfoNotFound on failure.
     */
    override fun hideLoading() {
        viewStates.postValue(ViewState.Loading)
        getEventTableUC(tableId, eventId, TableInfo::class)
            .onErrorResumeNext(GetTableErrorMapper)
            .subscribeOn(ioScheduler)
            .map { result ->
                when (result) {
                    is Failure -> ViewState.Error(toViewModelError(result.error))
                    is Success -> ViewState.Content(TableEvent.ReceivedTableInfo(result.value))
                }
            }
            .observeOn(mainScheduler)
            .subscribe { resource -> viewStates.value = resource }
            .addTo(disposables)
    }

    override fun addTable(name: String, size: Int) {
        try {
            // Runs before anything is posted, so invalid input never shows Loading or reaches a
            // use case; its TableError goes to the catch below.
            validateTable(name, size)
            viewStates.postValue(ViewState.Loading)
            val observable =
                if (tableId != null) {
                    editEventTableUC.editTable(
                        tableId,
                        eventId,
                        name,
                        tableType.value,
                        size,
                        null,
                        GuestTable::class
                    ).onErrorResumeNext(EditTableErrorMapper)
                } else {
                    addEventTableUC.createTable(
                        eventId,
                        name,
                        tableType.value,
                        size,
                        null,
                        GuestTable::class
                    )
                        .onErrorResumeNext(AddTableErrorMapper)
                }
            observable
                .subscribeOn(ioScheduler)
                .map { result ->
                    when (result) {
                        is Failure -> ViewState.Error(toViewModelError(result.error))
                        is Success -> ViewState.Content(TableEvent.SavedTable(result.value))
                    }
                }
                .observeOn(mainScheduler)
                .subscribe { resource -> viewStates.value = resource }
                .addTo(disposables)
        } catch (error: TableError) {
            // Only validation errors land here; use case failures arrive later as Failure values
            // through the mappers.
            viewStates.postValue(ViewState.Error(error))
        }
    }

    // Maps use case errors to the errors shown by this screen
    private fun toViewModelError(errorResponse: ErrorResponse) =
        when (errorResponse) {
            is GuestTableError.NotFound -> {
                TableError.TableInfoNotFound(errorResponse)
            }
            is AddTableError.CauseError, is EditTableError.CauseError -> {
                TableError.TableNotSaved(errorResponse)
            }
            is DeleteTableError.ErrorCause -> {
                TableError.TableNotDeleted(errorResponse)
            }
            else -> {
                // Any other ErrorResponse is passed on unchanged.
                errorResponse
            }
        }

    @Throws(TableError::class)
    fun validateTable(name: String, size: Int) {
        // Names shorter than three characters fail first, e.g. "T1" throws InvalidTableName
        // whatever the size.
        if (name.length < 3) throw TableError.InvalidTableName()
        // Without a known guest count the size is not checked; otherwise the table must seat them
        // all, e.g. numGuests 8 with size 6 throws InvalidTableSize(8, 6), while size 8 passes.
        val numGuests = numGuests ?: return
        if (size < numGuests) throw TableError.InvalidTableSize(numGuests, size)
    }
}

/*
 * Seats the selected guests of a MoveTableInput at a chosen table through SeatGuestsUseCase,
 * pushing Loading and then Error or Content(true) onto the viewState BehaviorSubject. setTableId
 * and clearTableSelection set the choice that moveToTable reads when it is called. getTableInfo
 * splits the input's tables by free seats against the selected guest count. Subscriptions are
 * added to disposables.
 */
package movetable

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import guest.state.GuestActionError
import guest.state.MoveTableInput
import net.wellavik.planner.multi.guestlist.presentation.fragments.movetable.model.GuestTableInfo
import io.reactivex.rxjava3.kotlin.addTo
import app.prirolor.SeatingErrorResponse
import app.prirolor.SeatGuestsUseCase
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.core.Single

open class MoveTableViewModel(
    private val input: MoveTableInput,
    private val moveToTableUseCase: SeatGuestsUseCase,
    // UI State
    override val viewState: BehaviorSubject<ViewState> = BehaviorSubject.create(),
    override val disposables: CompositeDisposable = CompositeDisposable(),
) : ViewModel(), MoveTableContract {

    /**
     * Null means no table is chosen, and moveToTable then reports NotSelected instead of calling
     * the use case.
     */
    private var selectedTableId: Int? = null

    override fun onCleared() {
        clearSubscriptions()
        super.onCleared()
    }

    override fun moveToTable() {
        // Loading is pushed before the table check, so with no table it is followed at once by the
        // NotSelected error.
        viewState.onNext(ViewState.Loading)
        val tableId = selectedTableId
        if (tableId != null) {
            // Only guests flagged selected are sent, and a stream exception becomes a Failure with
            // CauseError, so each request ends in an Error or Content state.
            moveToTableUseCase.seatGuests(
                guestIdList = input.guestList.filter { it.selected }.map { it.id },
                tableId = tableId,
                eventId = input.eventId,
            )
                .onErrorResumeNext { exception ->
                    Single.just<Result<Boolean, ErrorResponse>>(Failure(SeatingErrorResponse.CauseError(exception)))
                }
                .subscribeOn(ioScheduler)
                .map { result ->
                    when (result) {
                        is Failure -> ViewState.Error(result.error.toViewModelError())
                        is Success -> ViewState.Content(true)
                    }
                }
                .observeOn(mainScheduler)
                .subscribe { state ->
                    viewState.onNext(state)
                }.addTo(disposables)
        } else {
            viewState.onNext(ViewState.Error(GuestActionError.NotSelected()))
        }
    }

    override fun setTableId(tableId: Int) {
        this.selectedTableId = tableId
    }

    override fun clearTableSelection() {
        this.selectedTableId = null
    }

    override fun getTableInfo(): GuestTableInfo {
        val availableTables = input.tableList.map { table ->
            val nextAvailableSit = input.guestList.count { it.tableId == table.id }
            // Free seats are size minus guests already at the table, floored at 0; for example,
            // size 8 with 3 seated gives 5, and with 10 seated gives 0.
            GuestTableInfo.Table(
                table.id,
                table.name,
                table.size,
                availableSites = when {
                    nextAvailableSit == 0 -> table.size
                    nextAvailableSit in 1..table.size -> table.size - nextAvailableSit
                    else -> 0
                },
            )
        }
        // A table is enabled only if its free seats are at least the selected count; for example,
        // with 3 selected, a table with 2 free seats goes to the unavailable list.
        val currentTotalGuests = input.guestList.count { it.selected }
        val enabledTables = availableTables.filter { it.availableSites >= currentTotalGuests }
        val disabledTables = availableTables.filter { it.availableSites < currentTotalGuests }

        return GuestTableInfo(
            selectedGuestCount = currentTotalGuests,
            availableTableList = enabledTables,
            unavailableTableList = disabledTables,
        )
    }

    /**
     * Every error, whatever its type, is wrapped as NotMoved.
     */
    private fun ErrorResponse.toViewModelError(): ErrorResponse = when (this) {
        else -> GuestActionError.NotMoved(this)
    }
}

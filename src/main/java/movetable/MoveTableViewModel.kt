package movetable

import androidx.lifecycle.ViewModel
import ap.CompositeDisposable
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import guest.state.GuestActionError
import guest.state.GuestListData
import net.wellavik.planner.multi.guestlist.presentation.fragments.movetable.model.DorleNiaInfo
import io.reactivex.rxjava3.kotlin.addTo
import usecase.MoveToTableError
import usecase.MoveToTableUseCase
import vp.b_2
import io.reactivex.rxjava3.core.Single

open class MoveTableViewModel(
    private val input: GuestListData,
    private val moveToTableUseCase: MoveToTableUseCase,
    // UI State
    override val viewState: b_2<ViewState> = b_2.e0(),
    override val composite: CompositeDisposable = CompositeDisposable(),
) : ViewModel(), MoveTableContract {

    private var selectedTableId: Int? = null

    /**
     * Disposes pending move requests so results are not delivered after the view model is gone.
     */
    override fun onCleared() {
        clearDisposables()
        super.onCleared()
    }

    override fun moveToTable() {
        viewState.c(ViewState.Loading)
        val tableId = selectedTableId
        if (tableId != null) {
            moveToTableUseCase(
                guestsIDs = input.guests.filter { it.isSelected }.map { it.id },
                tableId = tableId,
                eventId = input.eventId,
            )
                .onErrorResumeNext { exception ->
                    Single.just<Result<Boolean, ErrorResponse>>(Failure(MoveToTableError.ExceptionError(exception)))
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
                    viewState.c(state)
                }.addTo(composite)
        } else {
            // No table chosen, so the use case is never called; Loading is still emitted first.
            viewState.c(ViewState.Error(GuestActionError.NotSelectedError()))
        }
    }

    override fun setTableId(tableId: Int) {
        this.selectedTableId = tableId
    }

    override fun clearTableSelection() {
        this.selectedTableId = null
    }

    override fun getTableInfo(): DorleNiaInfo {
        val availableTables = input.tables.map { table ->
            val nextAvailableSit = input.guests.count { it.tableId == table.id }
            DorleNiaInfo.Table(
                table.id,
                table.name,
                table.size,
                availableSites = when {
                    // Example: size 10 with 3 guests seated gives 7 free seats; overfull tables
                    // give 0.
                    nextAvailableSit == 0 -> table.size
                    nextAvailableSit in 1..table.size -> table.size - nextAvailableSit
                    else -> 0
                },
            )
        }
        val currentTotalGuests = input.guests.count { it.isSelected }
        // A table is enabled only if it can seat every selected guest at once; zero selected
        // guests enables all tables.
        val enabledTables = availableTables.filter { it.availableSites >= currentTotalGuests }
        // Enabled and disabled split the tables exactly, since the two conditions are complements.
        val disabledTables = availableTables.filter { it.availableSites < currentTotalGuests }

        return DorleNiaInfo(
            nSelectedGuests = currentTotalGuests,
            enabledTables = enabledTables,
            disabledTables = disabledTables,
        )
    }

    /**
     * Every error is wrapped as a not-moved error, keeping the original as its cause.
     */
    private fun ErrorResponse.toViewModelError(): ErrorResponse = when (this) {
        else -> GuestActionError.NotMovedError(this)
    }
}

/*
 * Declares the move-to-table actions a guest list screen can call, plus a viewState stream for
 * observing their progress and results.
 */
package movetable

import app.rx.RxSubscriber
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.guestlist.presentation.fragments.movetable.model.GuestTableInfo
import io.reactivex.rxjava3.core.Observable

interface MoveTableContract : RxSubscriber {
    val viewState: Observable<ViewState>

    fun moveToTable()

    fun setTableId(tableId: Int)

    fun clearTableSelection()

    fun getTableInfo(): GuestTableInfo
}

/*
 * Turns any Throwable from the table-creation Single into
 * Single.just(Failure(AddTableError.CauseError)), so onErrorResumeNext hands the failure
 * downstream as a Result value instead of ending the stream with an error.
 */
package app.guestlist.tables2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import guest.table.TableError as AddTableError
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestTable
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.Single

internal object AddTableErrorMapper :
    (Throwable) -> SingleSource<Result<GuestTable, ErrorResponse>> {
    override fun invoke(exception: Throwable) =
        AddTableError.CauseError(exception)
            .let { Single.just<Result<GuestTable, ErrorResponse>>(Failure(it)) }
}

/*
 * Turns any Throwable from the table-edit Single into
 * Single.just(Failure(EditTableError.CauseError)), so onErrorResumeNext delivers the failure as a
 * Result of GuestTable instead of terminating the stream.
 */
package app.guestlist.tables2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestTable
import edittable.EditTableError
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.Single

internal object EditTableErrorMapper :
    (Throwable) -> SingleSource<Result<GuestTable, ErrorResponse>> {
    override fun invoke(exception: Throwable) =
        EditTableError.CauseError(exception)
            .let { Single.just<Result<GuestTable, ErrorResponse>>(Failure(it)) }
}

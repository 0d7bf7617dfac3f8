/*
 * Used with onErrorResumeNext on the delete-table Single: any Throwable becomes a successful
 * Single holding Failure(DeleteTableError.ErrorCause), so callers handle failure as a Result.
 */
package app.guestlist.tables2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import welredex.DeleteTableError
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.Single

internal object DeleteTableErrorMapper :
    (Throwable) -> SingleSource<Result<Boolean, ErrorResponse>> {
    override fun invoke(exception: Throwable) =
        DeleteTableError.ErrorCause(exception)
            .let { Single.just<Result<Boolean, ErrorResponse>>(Failure(it)) }
}

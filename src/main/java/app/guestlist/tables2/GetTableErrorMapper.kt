/*
 * Wraps every Throwable from the table-info lookup in GuestTableError.NotFound, whatever its
 * actual cause, and emits it as a Failure from Single.just, so the stream ends with a Result
 * rather than an error.
 */
package app.guestlist.tables2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import dorlenia.GuestTableError
import net.wellavik.planner.multi.guestlist.presentation.fragments.addtable.model.TableInfo
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.Single

internal object GetTableErrorMapper :
    (Throwable) -> SingleSource<Result<TableInfo, ErrorResponse>> {
    override fun invoke(exception: Throwable) =
        GuestTableError.NotFound(exception)
            .let { Single.just<Result<TableInfo, ErrorResponse>>(Failure(it)) }
}

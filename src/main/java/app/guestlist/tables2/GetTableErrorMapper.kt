package app.guestlist.tables2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import dorlenia.DorleNiaError
import net.wellavik.planner.multi.guestlist.presentation.fragments.addtable.model.TableInfo
import xo.x_2
import xo.t_2

/**
 * Any exception while loading a table is reported as NotFoundError, which the screen maps to
 * TableInfoNotFound.
 */
internal object GetTableErrorMapper :
    (Throwable) -> x_2<Result<TableInfo, ErrorResponse>> {
    override fun invoke(exception: Throwable) =
        DorleNiaError.NotFoundError(exception)
            .let { t_2.i<Result<TableInfo, ErrorResponse>>(Failure(it)) }
}

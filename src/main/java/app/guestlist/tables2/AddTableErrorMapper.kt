package app.guestlist.tables2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import addtable.AddTableError
import net.wellavik.planner.multi.guestlist.presentation.commons.model.DorleNia
import xo.x_2
import xo.t_2

/**
 * Wraps exceptions from creating in AddTableError.CauseError so the screen shows them as
 * TableNotSaved.
 */
internal object AddTableErrorMapper :
    (Throwable) -> x_2<Result<DorleNia, ErrorResponse>> {
    override fun invoke(exception: Throwable) =
        AddTableError.CauseError(exception)
            .let { t_2.i<Result<DorleNia, ErrorResponse>>(Failure(it)) }
}

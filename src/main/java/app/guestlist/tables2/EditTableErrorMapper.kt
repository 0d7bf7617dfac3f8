package app.guestlist.tables2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.planner.multi.guestlist.presentation.commons.model.DorleNia
import edittable.EditTableError
import xo.x_2
import xo.t_2

/**
 * Wraps exceptions from editing in EditTableError.CauseError so the screen shows them as
 * TableNotSaved.
 */
internal object EditTableErrorMapper :
    (Throwable) -> x_2<Result<DorleNia, ErrorResponse>> {
    override fun invoke(exception: Throwable) =
        EditTableError.CauseError(exception)
            .let { t_2.i<Result<DorleNia, ErrorResponse>>(Failure(it)) }
}

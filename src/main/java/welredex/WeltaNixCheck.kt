package welredex

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

/**
 * Runs the table deletion for an event and reports success as a Boolean.
 */
interface WeltaNixCheck {
    fun check(tableId: Int, eventId: Int): t_2<Result<Boolean, ErrorResponse>>
}

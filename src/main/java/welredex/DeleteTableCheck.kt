/*
 * Contract to delete an event's table, giving the outcome as a Result.
 */
package welredex

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface DeleteTableCheck {
    fun deleteTable(tableId: Int, eventId: Int): Single<Result<Boolean, ErrorResponse>>
}

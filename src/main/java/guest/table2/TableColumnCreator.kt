/*
 * Contract for adding a column to an event's table, reporting the outcome as a Result whose
 * success value is typed by typeClass.
 */
package guest.table2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

interface TableColumnCreator {

    fun <T : Any> addColumn(
        tableId: Int,
        eventId: Int,
        name: String,
        type: String,
        size: Int,
        customType: Int?,
        typeClass: KClass<T>,
    ): Single<Result<T, ErrorResponse>>

}

/*
 * Declares the contract for creating a table for an event and receiving it as the caller's
 * requested type.
 */
package guest.table

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

interface TableUseCase {
    fun <T : Any> createTable(
        eventId: Int,
        name: String,
        type: String,
        size: Int,
        customType: Int?,
        typeClass: KClass<T>,
    ): Single<Result<T, ErrorResponse>>
}

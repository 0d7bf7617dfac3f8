package edittable

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

interface EditTableUseCase {
    /**
     * Updates an event's table and converts the saved entity to the caller's requested type.
     */
    fun <T : Any> editTable(
        tableId: Int,
        eventId: Int,
        name: String,
        type: String,
        size: Int,
        customType: Int?,
        typeClass: KClass<T>,
    ): Single<Result<T, ErrorResponse>>
}

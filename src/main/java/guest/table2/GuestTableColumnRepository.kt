/*
 * Adds a column to a guest table through GuestEventRepository and reshapes the reply into
 * Result<T, ErrorResponse>. Stream errors from the update become Failure values through
 * NullErrorMapperFactory, successes are converted to the requested type class, and failures are
 * wrapped as UseCaseErrorResponse.ThrowableError. Callers thus handle these errors as Failure
 * emissions rather than onError.
 */
package guest.table2

import app.guest.data.GuestEventRepository
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.interfaces.Converter
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

internal class GuestTableColumnRepository(
    private val guestEventRepository: GuestEventRepository,
) : TableColumnCreator, Converter {

    override fun <T : Any> addColumn(
        tableId: Int,
        eventId: Int,
        name: String,
        type: String,
        size: Int,
        customType: Int?,
        typeClass: KClass<T>,
    ): Single<Result<T, ErrorResponse>> =
        guestEventRepository
            .updateTable(tableId, eventId, name, type, size, customType)
            .onErrorResumeNext(NullErrorMapperFactory)
            .map { result ->
                when (result) {
                    is Success ->  {
                        // An exception thrown by convert becomes a Failure instead of an error
                        // signal on the Single.
                        try {
                            Success(value = convert(result.value, typeClass))
                        } catch (exception: Exception) {
                            Failure(error = UseCaseErrorResponse.ThrowableError(exception))
                        }
                    }
                    is Failure -> Failure(
                        error = toUseCaseError(error = result.error)
                    )
                }
            }

    /**
     * Keeps the repository's CustomError as the cause, so the original error stays reachable.
     */
    private fun toUseCaseError(error: CustomError): ErrorResponse =
        UseCaseErrorResponse.ThrowableError(cause = error)

}

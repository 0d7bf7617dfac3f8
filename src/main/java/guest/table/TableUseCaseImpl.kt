/*
 * Creates a table for an event through the repository and converts the returned entity into the
 * caller's requested type. UnexpectedErrorMapper first turns any thrown repository error into a
 * Failure value. The map step then either converts the entity or wraps the error. Every failure
 * path, including a conversion exception, ends as TableError.CauseError, and only the wrapped
 * cause tells these failures apart.
 */
package guest.table

import app.guest.data.GuestEventRepository
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import net.wellavik.core.domain.guest.domain.entities.table.TableEntity
import kotlin.reflect.KClass

class TableUseCaseImpl(
    private val repository: GuestEventRepository
) : TableUseCase, Converter {

    override fun <T : Any> createTable(
        eventId: Int,
        name: String,
        type: String,
        size: Int,
        customType: Int?,
        typeClass: KClass<T>
    ): Single<Result<T, ErrorResponse>> {
        return repository.createTable(eventId, name, type, size, customType)
            .onErrorResumeNext(UnexpectedErrorMapper)
            .map { result ->
                when (result) {
                    is Success -> {
                        try {
                            Success(convert(result.value, typeClass))
                        } catch (e: Exception) {
                            Failure(TableError.CauseError(e))
                        }
                    }

                    is Failure -> Failure(result.error.mapError())
                }
            }
    }

    private fun CustomError.mapError(): ErrorResponse {
        // Every CustomError kind gets the same wrapper. A thrown repository error reaches this
        // point as Unexpected and leaves as CauseError(Unexpected(cause = error)).
        return TableError.CauseError(this)
    }

    /**
     * Transforms any Throwable in a Failure.
     */
    private object UnexpectedErrorMapper : (Throwable) -> SingleSource<Result<TableEntity, CustomError>> {
        override fun invoke(error: Throwable): SingleSource<Result<TableEntity, CustomError>> =
            Single.just(
                Failure(
                    Unexpected(cause = error)
                )
            )
    }
}

/*
 * Fetches a table response from GuestEventRepository and converts a successful value to the
 * caller's type. Every failure is reported as GuestTableError.NotFound.
 */
package dorlenia

import app.guest.data.GuestEventRepository
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

class GuestTableUseCaseImpl(
    private val eventRepository: GuestEventRepository
) : GuestTableUseCase, Converter {

    override operator fun <T : Any> invoke(
        tableId: Int?,
        eventId: Int,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> {
        // Stream errors become Failure(Unexpected) values, so the returned Single carries failures as
        // data rather than errors.
        return eventRepository.getTableResponse(tableId, eventId).onErrorResumeNext { exception ->
            val unexpected = Unexpected(cause = exception)
            Single.just(Failure(unexpected))
        }.map { result ->
            when (result) {
                is Failure -> Failure(result.error.toUseCaseError())
                is Success -> {
                    try {
                        // Conversion uses the Converter interface this class implements, and any
                        // Exception it throws is caught below.
                        Success(convert(result.value, type))
                    } catch (e: Exception) {
                        // Conversion exceptions share the NotFound case with repository failures,
                        // including the Unexpected ones built above, so callers see one error
                        // type.
                        Failure(GuestTableError.NotFound(e))
                    }
                }
            }
        }
    }

    /**
     * Every CustomError, whatever its kind, maps to NotFound with the original kept as its cause.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = GuestTableError.NotFound(this)
}

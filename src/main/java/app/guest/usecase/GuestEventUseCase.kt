/*
 * Loads an event's detail from the repository and gives callers either that detail converted to
 * the requested type or a use-case error. Stream errors are first replaced by a failed result, and
 * then each result is mapped. Successes are converted. In failures, NotFound becomes a CauseError,
 * NoInternet becomes ErrorResponse.NoInternet, and anything else, such as the Unexpected from
 * UnexpectedErrorMapper, becomes ErrorResponse.Unexpected.
 */
package app.guest.usecase

import app.guest.data.GuestEventRepository
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.interfaces.Converter
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

class GuestEventUseCase(
    private val guestEventRepository: GuestEventRepository
): EventResultSource, Converter {

    //<editor-fold desc="Private mappers">
    private fun CustomError.toUseCaseError(): ErrorResponse = when (this) {
        is NotFound -> GuestErrorResponse.CauseError(this)
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }
    //</editor-fold>

    //<editor-fold desc="Public calls">
    override fun <T: Any> loadEvent(
        eventId: Int, type: KClass<T>
    ): Single<Result<T, ErrorResponse>> = guestEventRepository
        .getEventDetail(eventId)
        .onErrorResumeNext(UnexpectedErrorMapper)
        .map { result ->
            when (result) {
                is Success -> try {
                    // convert comes from Converter and turns the detail into the caller's type T.
                    Success(
                        convert(result.value, type)
                    )
                } catch (e: Exception) {
                    // If the conversion throws, the exception becomes a failed result instead of
                    // an error signal on the Single.
                    Failure(ErrorResponse.Unexpected(e))
                }

                is Failure -> Failure(result.error.toUseCaseError())
            }
        }
    //</editor-fold>
}

/*
 * Fetches a repository result for an event id and reshapes it into the caller's requested type.
 * Errors raised by the repository stream are recovered first into Unexpected failures, so the map
 * step always receives a Result. Successes are converted with Converter, and failures have their
 * CustomError remapped to an ErrorResponse subtype.
 */
package app.guest.usecase2

import app.guest.data.GuestEventRepository
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import kotlin.jvm.functions.Function1
import net.wellavik.core.domain.guest.domain.entities.event.EventGuestsNotAddedEntity
import kotlin.reflect.KClass

class EventGuestsNotAddedProviderImpl(
    private val guestEventRepository: GuestEventRepository
) : EventGuestsNotAddedProvider, Converter {
    /**
     * onErrorResumeNext sits before map, so only errors from the repository stream are recovered
     * here; conversion errors are handled separately inside map.
     */
    override fun <T : Any> getGuestsNotAdded(eventId: Int, type: KClass<T>): Single<Result<T, ErrorResponse>> =
        guestEventRepository.getGuestsNotAdded(eventId = eventId)
            .onErrorResumeNext(ErrorMapper::invoke)
            .map { result ->
                when (result) {
                    is Success -> try {
                        // Any throwable from convert is caught below, so a failed conversion
                        // yields a Failure value instead of an error signal on the Single.
                        Success(value = convert(result.value, type))
                    } catch (exception: Throwable) {
                        Failure(error = ErrorResponse.Unexpected(cause = exception))
                    }
                    is Failure -> Failure(error = result.error.toUseCaseError())
                }
            }

    /**
     * NotFound becomes the use-case NotFoundError, NoInternet becomes ErrorResponse.NoInternet,
     * and anything else becomes ErrorResponse.Unexpected, including the Unexpected produced by
     * ErrorMapper; the original error is kept as cause.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        when (this) {
            is NotFound -> UseCaseError.NotFoundError(cause = this)
            is NoInternet -> ErrorResponse.NoInternet(cause = this)
            else -> ErrorResponse.Unexpected(cause = this)
        }

    // Turns a stream error into a failed result.
    private object ErrorMapper : Function1<Throwable, SingleSource<out Result<EventGuestsNotAddedEntity, CustomError>>> {
        /**
         * Emits the Failure as a normal value, so subscribers receive onSuccess and must inspect
         * the Result to detect the error.
         */
        override fun invoke(error: Throwable): SingleSource<out Result<EventGuestsNotAddedEntity, CustomError>> =
            Single.just(
                Failure(
                    error = Unexpected(cause = error)
                )
            )
    }
}

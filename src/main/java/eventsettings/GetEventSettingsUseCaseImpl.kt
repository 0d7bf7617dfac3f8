/*
 * Reads an event's settings form through the repository and converts the EventFormEntity into the
 * caller's type. An error signalled by the repository's Single is caught as Failure(Unexpected)
 * before map. Then map converts a Success and maps a Failure's CustomError with toUseCaseError.
 */
package eventsettings

import app.guest.data.GuestEventRepository
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import eventform.GetEventFormErrors
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass
import net.wellavik.core.domain.guest.domain.entities.event.EventFormEntity

class GetEventSettingsUseCaseImpl(
    private val guestEventRepository: GuestEventRepository
) : GetEventSettingsUseCase, Converter {

    override fun <T : Any> getEventForm(eventId: Int, type: KClass<T>): Single<Result<T, ErrorResponse>> =
        guestEventRepository.getEventForm(eventId)
            .onErrorResumeNext { error: Throwable ->
                Single.just<Result<EventFormEntity, CustomError>>(Failure(Unexpected(cause = error)))
            }
            .map { result ->
                when (result) {
                    is Success -> try {
                        // A conversion exception becomes a FormErrorResponse, the same type as
                        // non-network repository errors, so the caller cannot tell the two apart
                        // by type.
                        Success(convert(result.value, type))
                    } catch (e: Exception) {
                        Failure(GetEventFormErrors.FormErrorResponse(e))
                    }
                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }

    /**
     * Only NoInternet keeps its own type. NotFound, BadRequest and any other CustomError all
     * become FormErrorResponse, with the error as its cause. Example: Failure(NoInternet) reaches
     * the caller as ErrorResponse.NoInternet.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = when (this) {
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> GetEventFormErrors.FormErrorResponse(this)
    }
}

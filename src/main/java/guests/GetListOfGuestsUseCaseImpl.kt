/*
 * Reads guests from the invitation template repository, either for every event or for one event,
 * and converts each guest entity to the type the caller asks for. Both public calls share
 * toGuests. It turns a stream error into an Unexpected failure, converts successes element by
 * element, and maps repository errors to use-case errors, so conversion and stream errors come
 * back as a Failure result.
 */
package guests

import app.guest.data.InvitationTemplateRepository
import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestEntity
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

/**
 * Converter supplies the convert call used in toGuests.
 */
class GetListOfGuestsUseCaseImpl(
    private val invitationTemplateRepository: InvitationTemplateRepository
) : GetListOfGuestsUseCase, Converter {

    override fun <T : Any> execute(type: KClass<T>): Single<Result<List<T>, ErrorResponse>> =
        invitationTemplateRepository.getAllGuests().toGuests(type)

    override fun <T : Any> executeForEvent(eventId: Int, type: KClass<T>): Single<Result<List<T>, ErrorResponse>> =
        invitationTemplateRepository.getEventGuests(eventId).toGuests(type)

    // NotFound and BadRequest keep the original error as cause; the rest lose their type.
    private fun toUseCaseError(error: CustomError) = when (error) {
        is NotFound,
        is BadRequest -> GetListOfGuestsError.ThrowableError(cause = error)
        is NoInternet -> ErrorResponse.NoInternet(error)
        else -> ErrorResponse.Unexpected(error)
    }

    /**
     * Stream errors are caught before map, so the when below only ever sees Result values.
     */
    private fun <T : Any> Single<Result<List<GuestEntity>, CustomError>>.toGuests(type: KClass<T>): Single<Result<List<T>, ErrorResponse>> =
        onErrorResumeNext { error: Throwable ->
            Single.just<Result<List<GuestEntity>, CustomError>>(Failure(error = Unexpected(cause = error)))
        }
            .map { result ->
                when (result) {
                    is Success -> {
                        // A guest without an email comes with an empty one, which the list shows as
                        // "no email".
                        try {
                            // Each entity is copied with a non-null email before conversion; one
                            // failing element fails the whole list.
                            Success<List<T>>(result.value.map { convert<GuestEntity, T>(it.copy(email = it.email.orEmpty()), type) })
                        } catch (e: Exception) {
                            // A conversion exception, for example from one bad guest among ten,
                            // discards the other nine and returns Unexpected.
                            Failure<ErrorResponse>(ErrorResponse.Unexpected(e))
                        }
                    }
                    is Failure -> Failure<ErrorResponse>(error = toUseCaseError(error = result.error))
                }
            }
}

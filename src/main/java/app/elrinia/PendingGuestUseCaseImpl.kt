/*
 * Fetches pending guests from the guest repository and returns the outcome as a result of the
 * caller's requested type. First, the error mapper turns a thrown stream error into a Failure
 * value. Then the map step reclassifies every Failure through toUseCaseError and converts every
 * Success. As a result, stream errors and conversion exceptions both reach callers as Failure
 * values rather than as errors on the Single.
 */
package app.elrinia

import app.guest.data.GuestRepository
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.core.domain.guest.domain.entities.guestinfo.PendingGuestEntity
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

class PendingGuestUseCaseImpl(
    private val guestRepository: GuestRepository
) : PendingGuestUseCase, Converter {

    /**
     * The type parameter only selects the target of convert. The repository always supplies a
     * PendingGuestEntity.
     */
    override fun <T : Any> fetchPendingGuests(type: KClass<T>): Single<Result<T, ErrorResponse>> {
        return guestRepository.getPendingGuests()
            // A failed stream is turned into a failed result
            .onErrorResumeNext(PendingGuestErrorMapper)
            // Maps the repository result into the requested type
            .map {
                when (it) {
                    is Failure -> Failure(it.error.toUseCaseError())
                    is Success -> try {
                        // Any exception thrown by convert becomes NotFound carrying that
                        // exception, so the Single still emits a value.
                        Success(it.value.convert(type))
                    } catch (exception: Exception) {
                        Failure(PendingGuestUseCaseError.NotFound(exception))
                    }
                }
            }
    }

    /**
     * This is a stateless singleton. It wraps the throwable in Unexpected so the map step handles
     * it like any other repository failure.
     */
    private object PendingGuestErrorMapper : (Throwable) -> SingleSource<out Result<PendingGuestEntity, CustomError>> {
        override fun invoke(exception: Throwable): SingleSource<out Result<PendingGuestEntity, CustomError>> {
            return Single.just(Failure(Unexpected(cause = exception)))
        }
    }

    /**
     * Only NoInternet keeps its own category. Every other CustomError becomes NotFound, with the
     * original error kept as its cause.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse {
        return when (this) {
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> PendingGuestUseCaseError.NotFound(this)
        }
    }
}

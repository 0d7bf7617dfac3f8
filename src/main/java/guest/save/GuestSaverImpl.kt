/*
 * Saves guest data through the repository and reports the outcome as a Result inside a Single.
 * Both methods convert the SaveGuestInput to GuestInfoInput, call the repository (create for save,
 * update for saveForGuest), turn any error signal into a Failure holding Unexpected, then map that
 * Failure to a use-case error. A Success value is converted to the caller's type. Conversion or
 * repository exceptions are caught and returned as NotSaved rather than thrown.
 */
package guest.save

import app.guest.data.GuestRepository

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter

import kotlin.reflect.KClass

import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEntity
import net.wellavik.core.domain.guest.domain.entities.inputs.GuestInfoInput
import net.wellavik.core.domain.guest.usecases.saveguest.SaveGuestInput

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

class GuestSaverImpl(
    private val guestRepository: GuestRepository,
) : SaveGuestUseCase, Converter {

    @Suppress("TooGenericExceptionCaught")
    override fun <T : Any> save(input: SaveGuestInput, type: KClass<T>): Single<Result<T, ErrorResponse>> {
        return try {
            // A throw here, or from the repository call, is caught by the outer catch and comes
            // back as an already completed Failure.
            val guestInfoInput: GuestInfoInput = convert(input, GuestInfoInput::class)
            guestRepository.createGuest(guestInfoInput)
                .onErrorResumeNext(SaveErrorMapper)
                .map { result ->
                    when (result) {
                        is Failure -> Failure(result.error.toUseCaseError())
                        is Success -> try {
                            // The conversion runs inside map, so catching here keeps a bad entity
                            // from turning into an error signal.
                            Success(convert(result.value, type))
                        } catch (error: Exception) {
                            Failure(SaveGuestError.NotSaved(error))
                        }
                    }
                }
        } catch (e: Exception) {
            Single.just(Failure(SaveGuestError.NotSaved(e)))
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override fun <T : Any> saveForGuest(guestId: Int, input: SaveGuestInput, type: KClass<T>): Single<Result<T, ErrorResponse>> {
        return try {
            val guestInfoInput: GuestInfoInput = convert(input, GuestInfoInput::class)
            // This is the same pipeline as save, except that it updates the guest identified by
            // guestId.
            guestRepository.updateGuest(guestId, guestInfoInput)
                .onErrorResumeNext(SaveForGuestErrorMapper)
                .map { result ->
                    when (result) {
                        is Failure -> Failure(result.error.toUseCaseError())
                        is Success -> try {
                            Success(convert(result.value, type))
                        } catch (error: Exception) {
                            Failure(SaveGuestError.NotSaved(error))
                        }
                    }
                }
        } catch (e: Exception) {
            Single.just(Failure(SaveGuestError.NotSaved(e)))
        }
    }

    /**
     * NoInternet keeps its own ErrorResponse so callers can tell a lost connection apart. Any
     * other error, including Unexpected from the mappers, becomes NotSaved with the original error
     * as its cause.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse {
        return when (this) {
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> SaveGuestError.NotSaved(this)
        }
    }

    /**
     * Wraps any throwable as Unexpected and emits it as a Failure.
     */
    private object SaveErrorMapper : (Throwable) -> SingleSource<out Result<GuestInfoEntity, CustomError>> {
        override fun invoke(it: Throwable): SingleSource<out Result<GuestInfoEntity, CustomError>> {
            val error = Unexpected(cause = it)
            return Single.just(Failure(error))
        }
    }

    /**
     * Behaves exactly like SaveErrorMapper, but is used for updates.
     */
    private object SaveForGuestErrorMapper : (Throwable) -> SingleSource<out Result<GuestInfoEntity, CustomError>> {
        override fun invoke(it: Throwable): SingleSource<out Result<GuestInfoEntity, CustomError>> {
            val error = Unexpected(cause = it)
            return Single.just(Failure(error))
        }
    }
}

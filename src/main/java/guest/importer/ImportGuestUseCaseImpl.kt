/*
 * Imports guests through the repository and reports every outcome in the use-case error model.
 * Success passes through unchanged, while each failure, whether thrown or returned, is mapped to
 * an ErrorResponse.
 */
package guest.importer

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
import app.guest.data.GuestRepository
import io.reactivex.rxjava3.core.Single
import net.wellavik.core.domain.guest.usecases.importguest.ImportGuestInput

class ImportGuestUseCaseImpl(
    private val guestRepository: GuestRepository
) : ImportGuestUseCase, Converter {

    override fun importGuest(input: ImportGuestInput): Single<Result<Boolean, ErrorResponse>> {
        // Errors are recovered before map, so a thrown exception becomes Failure(Unexpected) and
        // then, via toUseCaseError, an ErrorResponse.Unexpected.
        return guestRepository.importGuests(
            convert(input, net.wellavik.core.domain.guest.domain.entities.inputs.ImportGuestInput::class)
        )
            .onErrorResumeNext { exception -> Single.just(Failure(Unexpected(cause = exception))) }
            .map { result: Result<Boolean, out CustomError> ->
                when (result) {
                    is Failure -> Failure(result.error.toUseCaseError())
                    is Success -> result
                }
            }
    }

    /**
     * NotFound and BadRequest both mean the guest was not imported, and NoInternet keeps its own
     * kind. Any other error becomes Unexpected, and each result wraps the original error.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = when (this) {
        is NotFound, is BadRequest -> ImportError.NotImported(this)
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }
}

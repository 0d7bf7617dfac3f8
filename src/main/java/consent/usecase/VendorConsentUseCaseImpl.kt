/*
 * Forwards all four arguments unchanged to the vendor provider service's setVendorFavourite call
 * and then normalises its errors. A stream error becomes a Failure holding Unexpected, so it
 * reaches the subscriber as a value rather than an error signal. Every Failure's CustomError is
 * then remapped to an ErrorResponse, and Success values pass through untouched.
 */
package consent.usecase

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import vendors.VendorProviderService
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

internal class VendorConsentUseCaseImpl(private val repository: VendorProviderService) :
    VendorConsentUseCase, Converter {

    /** Turns a stream error into an unexpected failure result. */
    private object UnexpectedErrorMapper : (Throwable) -> SingleSource<Result<Boolean, CustomError>> {
        override fun invoke(error: Throwable): SingleSource<Result<Boolean, CustomError>> =
            Single.just(Failure(Unexpected(cause = error)))
    }

    override fun setVendorConsent(
        vendorId: String,
        reducedUrl: String,
        sectorId: String?,
        type: String?,
    ): Single<Result<Boolean, ErrorResponse>> =
        repository.setVendorFavourite(vendorId, reducedUrl, sectorId, type)
            .onErrorResumeNext(UnexpectedErrorMapper)
            .map { result ->
                when (result) {
                    is Success -> result
                    is Failure -> Failure(error = result.error.toUseCaseError())
                }
            }

    /**
     * BadRequest becomes this package's UseCaseError.CauseError, NoInternet becomes
     * ErrorResponse.NoInternet, and any other CustomError becomes ErrorResponse.Unexpected, each
     * keeping the original error as cause.
     */
    private fun CustomError.toUseCaseError() = when (this) {
        is BadRequest -> UseCaseError.CauseError(this)
        is NoInternet -> ErrorResponse.NoInternet(cause = this)
        else -> ErrorResponse.Unexpected(cause = this)
    }
}

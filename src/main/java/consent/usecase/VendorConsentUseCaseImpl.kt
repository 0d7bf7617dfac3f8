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
import xo.t_2
import xo.x_2

/**
 * Runs the repository call and maps its CustomError failures onto ErrorResponse types for callers.
 */
internal class VendorConsentUseCaseImpl(private val repository: VendorProviderService) :
    VendorConsentUseCase, Converter {

    /** Turns a stream error into an unexpected failure result. */
    private object UnexpectedErrorMapper : (Throwable) -> x_2<Result<Boolean, CustomError>> {
        override fun invoke(error: Throwable): x_2<Result<Boolean, CustomError>> =
            t_2.i(Failure(Unexpected(cause = error)))
    }

    override fun setVendorConsent(
        vendorId: String,
        reducedUrl: String,
        sectorId: String?,
        type: String?,
    ): t_2<Result<Boolean, ErrorResponse>> =
        repository.setVendorConsent(vendorId, reducedUrl, sectorId, type)
            .l(UnexpectedErrorMapper)
            .j { result ->
                when (result) {
                    is Success -> result
                    is Failure -> Failure(error = result.error.toUseCaseError())
                }
            }

    /**
     * BadRequest keeps the use-case error type, NoInternet stays distinct, everything else becomes
     * Unexpected.
     */
    private fun CustomError.toUseCaseError() = when (this) {
        is BadRequest -> UseCaseError.CauseError(this)
        is NoInternet -> ErrorResponse.NoInternet(cause = this)
        else -> ErrorResponse.Unexpected(cause = this)
    }
}

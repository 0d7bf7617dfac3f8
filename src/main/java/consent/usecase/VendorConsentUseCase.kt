package consent.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

/**
 * Sets a vendor's consent; the stream emits Success or Failure rather than erroring.
 */
internal interface VendorConsentUseCase {
    fun setVendorConsent(
        vendorId: String,
        reducedUrl: String,
        sectorId: String?,
        type: String?,
    ): t_2<Result<Boolean, ErrorResponse>>
}

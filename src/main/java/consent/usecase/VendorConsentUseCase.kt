/*
 * Declares one asynchronous operation that takes a vendor id, a URL string and two optional
 * fields, and emits a boolean-or-error result.
 */
package consent.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

internal interface VendorConsentUseCase {
    fun setVendorConsent(
        vendorId: String,
        reducedUrl: String,
        sectorId: String?,
        type: String?,
    ): Single<Result<Boolean, ErrorResponse>>
}

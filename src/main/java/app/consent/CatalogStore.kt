package app.consent

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

/**
 * Vendor booking status updates
 */
interface CatalogStore {

    /**
     * marks the vendor as booked
     */
    fun enableVendor(vendorId: Int): Single<Result<Any, ErrorResponse>>

    /**
     * marks the vendor as not booked
     */
    fun disableVendor(vendorId: Int): Single<Result<Any, ErrorResponse>>
}

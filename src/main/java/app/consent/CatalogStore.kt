package app.consent

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

/**
 * Vendor booking status updates
 */
interface CatalogStore {

    /**
     * marks the vendor as booked
     */
    fun enableVendor(vendorId: Int): t_2<Result<Any, ErrorResponse>>

    /**
     * marks the vendor as not booked
     */
    fun disableVendor(vendorId: Int): t_2<Result<Any, ErrorResponse>>
}

package vendor.search2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result

import rq.d_2

import xo.t_2

interface SearchVendorAddedRepository {

    /**
     * Results are converted to T, described by type; failures stay inside the Result rather than
     * being thrown.
     */
    fun <T> searchAddedVendors(
        vendorId: String,
        categoryId: String,
        hired: Boolean,
        type: d_2<T>
    ): t_2<Result<T, ErrorResponse>>
}

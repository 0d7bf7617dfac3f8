package vendor.search

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

/**
 * The caller picks the result type through type; results and errors both arrive as a Result in the
 * stream.
 */
public interface VendorSearchService {

    public fun <T> searchVendors(
        text: String,
        categoryId: String,
        type: d_2<T>
    ): t_2<Result<T, ErrorResponse>>
}

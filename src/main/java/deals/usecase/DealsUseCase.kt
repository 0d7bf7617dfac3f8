package deals.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

interface DealsUseCase {
    /**
     * Errors are returned as a Failure inside the result, not thrown.
     */
    fun fetchDeals(
        vararg dealIds: Int
    ): t_2<Result<Any, ErrorResponse>>
}

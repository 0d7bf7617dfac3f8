/*
 * Contract for fetching deals by any number of ids, emitting one Result whose failure side is an
 * ErrorResponse.
 */
package deals.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface DealsUseCase {
    fun fetchDeals(
        vararg dealIds: Int
    ): Single<Result<Any, ErrorResponse>>
}

/*
 * Implements the deals use case on top of DealsRepository: the ids go to hideDeals, any error in
 * the stream becomes a Failure carrying Unexpected, and each Failure's CustomError is then wrapped
 * as UseCaseError.NotSubscribed.
 */
package deals.usecase

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import app.dealsrepository.DealsRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

internal class DealsUseCaseImpl(
    private val repository: DealsRepository
) : DealsUseCase {

    override fun fetchDeals(vararg dealIds: Int): Single<Result<Any, ErrorResponse>> {
        return repository
            .hideDeals(dealIds.toList())
            .onErrorResumeNext(UnexpectedErrorHandler)
            .map { result ->
                when (result) {
                    is Success -> result
                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }
    }

    private fun CustomError.toUseCaseError(): ErrorResponse = UseCaseError.NotSubscribed(this)

    /**
     * Stateless function object passed to onErrorResumeNext; it turns the throwable into a
     * succeeding Single holding Failure(Unexpected).
     */
    private object UnexpectedErrorHandler :
        (Throwable) -> SingleSource<out Result<Any, CustomError>> {
        override fun invoke(
            e: Throwable
        ): SingleSource<out Result<Any, CustomError>> {
            return Single.just(Failure(Unexpected(cause = e)))
        }
    }
}

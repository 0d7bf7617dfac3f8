package deals.usecase

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import deals.repository.DealsRepository
import xo.t_2
import xo.x_2
import yp.l_2

internal class DealsUseCaseImpl(
    private val repository: DealsRepository
) : DealsUseCase {

    override fun fetchDeals(vararg dealIds: Int): t_2<Result<Any, ErrorResponse>> {
        return repository
            .fetchDeals(l_2.c(dealIds))
            .l(UnexpectedErrorHandler)
            .j { result ->
                when (result) {
                    is Success -> result
                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }
    }

    /**
     * Any CustomError, whatever its type, becomes NotSubscribed, and the original is kept as its
     * cause.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = UseCaseError.NotSubscribed(this)

    private object UnexpectedErrorHandler :
        (Throwable) -> x_2<out Result<Any, CustomError>> {
        override fun invoke(
            e: Throwable
        ): x_2<out Result<Any, CustomError>> {
            // The throwable is wrapped as a Failure(Unexpected) value instead of being rethrown.
            return t_2.i(Failure(Unexpected(error = e)))
        }
    }
}

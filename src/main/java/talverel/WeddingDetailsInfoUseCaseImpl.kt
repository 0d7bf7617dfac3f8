/*
 * Implements ProfileCache by passing the input to the repository's wedding details update. Both
 * stream errors and failed results become ErrorResponse.Unexpected failures, so callers receive
 * them as result values instead of stream errors.
 */
package talverel

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import app.guest.data.WeddingDetailsRepository
import net.wellavik.core.domain.guest.domain.entities.inputs.WeddingDetailsInfoInput
import io.reactivex.rxjava3.core.Single

class WeddingDetailsInfoUseCaseImpl(
    private val repository: WeddingDetailsRepository
) : ProfileCache {

    override fun save(input: WeddingDetailsInfoInput) =
        repository.updateWeddingDetailsInfo(input)
            // An error from the repository becomes an unexpected failure result
            .onErrorResumeNext { error: Throwable -> Single.just<Result<Boolean, CustomError>>(Failure(Unexpected(cause = error))) }
            .map(::resolveResult)

    /**
     * Success passes through unchanged. A Failure's CustomError, including one built from a stream
     * error, is wrapped in ErrorResponse.Unexpected.
     */
    private fun resolveResult(result: Result<Boolean, CustomError>): Result<Boolean, ErrorResponse> =
        when (result) {
            is Success -> result
            is Failure -> Failure(ErrorResponse.Unexpected(result.error))
        }
}

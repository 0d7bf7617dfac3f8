/*
 * Implements sendEmail by asking AuthRepository whether the email exists and reshaping any failure
 * into this layer's error types. The repository Single flows through onErrorReturn, then map.
 * Successes pass through unchanged, while each CustomError goes through toUseCaseError, so callers
 * get either Success or a Failure holding an ErrorResponse or a UseCaseError.
 */
package app.auth.usecase

import auth.AuthRepository
import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import io.reactivex.rxjava3.core.Single

class EmailUseCaseImpl(
    private val authRepository: AuthRepository
) : EmailUseCase {

    override fun sendEmail(email: String): Single<Result<Any, ErrorResponse>> {
        // Stream errors become a Failure before map runs, so the Single does not end with an error
        // and they are translated by the same path as failures the repository reports itself.
        return authRepository.checkEmailExists(email)
            .onErrorReturn { exception -> Failure(Unexpected(cause = exception)) }
            .map { result ->
                when (result) {
                    is Failure -> Failure(toUseCaseError(result.error))
                    is Success -> result
                } as Result<Any, ErrorResponse>
            }
    }

    /**
     * BadRequest is split by its reference number: 20591 gives Forbidden, 20592 gives NotFound2,
     * and any other value gives BadRequest2; error types other than NoInternet and BadRequest
     * become ErrorResponse.Unexpected.
     */
    private fun toUseCaseError(error: CustomError): ErrorResponse =
        when (error) {
            is NoInternet -> ErrorResponse.NoInternet(error)
            is BadRequest -> when (error.reference) {
                20591 -> UseCaseError.Forbidden(error)
                20592 -> UseCaseError.NotFound2(error)
                else -> UseCaseError.BadRequest2(error)
            }
            else -> ErrorResponse.Unexpected(error)
        }
}

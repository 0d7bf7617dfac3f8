/*
 * Implements the password reset by asking the auth repository to send an email code, then turning
 * stream errors into failures and translating each failure's CustomError into an ErrorResponse for
 * callers.
 */
package auth.usecase

import auth.AuthRepository
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import io.reactivex.rxjava3.core.Single

class PasswordResetUseCaseImpl(
    private val authRepository: AuthRepository
) : PasswordResetUseCase {

    override fun sendResetEmail(email: String): Single<Result<Any, ErrorResponse>> {
        return authRepository.requestEmailCode(email)
            .onErrorReturn { Failure(Unexpected(cause = it)) }
            .map { result ->
                when (result) {
                    is Failure -> Failure(result.error.toUseCaseError())
                    is Success -> result
                }
            }
    }

    private fun CustomError.toUseCaseError(): ErrorResponse {
        return when (this) {
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }
    }
}

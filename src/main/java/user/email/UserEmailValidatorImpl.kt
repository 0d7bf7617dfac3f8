/*
 * Requests a verification email through the settings repository and reports the outcome as a
 * use-case result. Stream errors are folded into an Unexpected failure. One map step then
 * translates failures and replaces any success value with true.
 */
package user.email

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import domain.repositories.UserSettingsRepository
import io.reactivex.rxjava3.core.Single

class UserEmailValidatorImpl(private val repository : UserSettingsRepository) : UserEmailValidator{

    override fun validateEmail(userId:String, email: String): Single<Result<Boolean, ErrorResponse>> =
        repository.sendEmailVerification(userId,email).onErrorReturn {exception ->
             Failure(
                 Unexpected(
                     cause = exception
                 )
             )
        }.map { result ->
            when(result){
                is Failure -> Failure(result.error.toUseCaseError())
                is Success -> Success(true)
            }
        }

    /**
     * NoInternet keeps its kind. Every other error, including the Unexpected made from a stream
     * error, becomes ErrorResponse.Unexpected with the original error as cause.
     */
    private fun CustomError.toUseCaseError():ErrorResponse{
        return when(this){
            is NoInternet -> ErrorResponse.NoInternet(cause = this)
            else -> ErrorResponse.Unexpected(cause = this)
        }
    }

}

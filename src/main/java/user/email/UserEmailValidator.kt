package user.email

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

/**
 * Requests a verification email for the given user and email.
 *
 * [validateEmail] returns a [com.bravatec.android.lib.base.classes.Success] with `true`
 * when the request succeeds. Otherwise it returns a
 * [com.bravatec.android.lib.base.classes.Failure] holding [ErrorResponse.NoInternet]
 * when there is no internet access, or [ErrorResponse.Unexpected] for any other error.
 */
interface UserEmailValidator {
    /**
     * Never emits an error: repository failures arrive as a Failure result, and success always
     * carries true.
     */
    fun validateEmail(userId : String, email:String): Single<Result<Boolean, ErrorResponse>>
}

/*
 * Contract for starting a password reset by email, returning a Single result or ErrorResponse.
 */
package auth.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface PasswordResetUseCase {

    fun sendResetEmail(email: String): Single<Result<Any, ErrorResponse>>
}

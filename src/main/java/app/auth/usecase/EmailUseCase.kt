/*
 * Declares sendEmail, which yields one Result holding either a success value or an ErrorResponse.
 */
package app.auth.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface EmailUseCase {
    fun sendEmail(email: String): Single<Result<Any, ErrorResponse>>
}

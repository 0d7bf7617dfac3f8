/*
 * Reduces a password recovery result to a Boolean. Success yields true. A BadRequest failure, from
 * HTTP 400 or any API code that toCustomError maps to BadRequest, becomes Success(false). Other
 * failures, such as NoInternet or Unexpected, pass through unchanged.
 */
package auth.remote

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.RemoteResponse

internal class RecoverPasswordMapper private constructor() :
    (Result<RemoteResponse, CustomError>) -> Result<Any, CustomError> {

    override operator fun invoke(result: Result<RemoteResponse, CustomError>): Result<Any, CustomError> = when(result) {
        is Failure -> when (result.error) {
            is BadRequest -> Success(false)
            else -> result
        }
        else -> Success(true)
    }

    companion object {
        val instance: RecoverPasswordMapper = RecoverPasswordMapper()
    }

}

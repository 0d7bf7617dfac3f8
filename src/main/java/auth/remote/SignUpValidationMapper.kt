/*
 * Maps the result of the sign-up validation request: a Failure, including a BadRequest carrying an
 * API code reference, passes through unchanged, and any other result becomes Success(true) with
 * the body discarded. The shared instance is the only way to get this stateless mapper.
 */
package auth.remote

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.RemoteResponse

internal class SignUpValidationMapper private constructor() :
    (Result<RemoteResponse, CustomError>) -> Result<Any, CustomError> {

    override operator fun invoke(result: Result<RemoteResponse, CustomError>): Result<Any, CustomError> = when (result) {
        is Failure -> result
        else -> Success(true)
    }

    companion object {
        val instance: SignUpValidationMapper = SignUpValidationMapper()
    }

}

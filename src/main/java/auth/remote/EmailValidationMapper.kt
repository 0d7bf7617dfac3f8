/*
 * Maps the result of the email validation request: a Failure passes through unchanged, and every
 * other result becomes Success(true) with the response body discarded. The private constructor
 * makes the shared instance the only way to obtain this stateless mapper.
 */
package auth.remote

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.RemoteResponse

internal class EmailValidationMapper private constructor() :
    (Result<RemoteResponse, CustomError>) -> Result<Any, CustomError> {

    override operator fun invoke(result: Result<RemoteResponse, CustomError>): Result<Any, CustomError> = when (result) {
        is Failure -> result
        else -> Success(true)
    }

    companion object {
        val instance: EmailValidationMapper = EmailValidationMapper()
    }

}

/*
 * Describes the remote authentication calls. Each one returns a Single of Result that holds either
 * a value or a CustomError, so failures arrive as data instead of stream errors. Validation and
 * password recovery yield an untyped value, which is a Boolean in the shown implementation, while
 * sign-up and sign-in yield the server's RemoteAuthResponse.
 */
package auth.remote

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.RemoteAuthResponse
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.inputs.RemoteSignInInput
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.inputs.RemoteSignUpInput
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.inputs.RemoteSignUpValidationInput
import io.reactivex.rxjava3.core.Single

interface AuthRemoteDataSource {

    fun validateEmail(
        email: String
    ): Single<Result<Any, CustomError>>
    fun recoverPassword(
        email: String
    ): Single<Result<Any, CustomError>>
    fun signUp(
        input: RemoteSignUpInput
    ): Single<Result<RemoteAuthResponse, CustomError>>
    fun signIn(
        input: RemoteSignInInput
    ): Single<Result<RemoteAuthResponse, CustomError>>
    fun validateSignUp(
        input: RemoteSignUpValidationInput
    ): Single<Result<Any, CustomError>>

}

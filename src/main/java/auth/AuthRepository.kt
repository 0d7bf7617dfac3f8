/*
 * Declares the auth calls as RxJava Singles that each emit a single Result. Email checks, code
 * requests and sign-up validation carry an untyped Any success value, while sign-in and sign-up
 * carry an AuthResponse.
 */
package auth

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import net.wellavik.core.core_domain_auth.domain.entities.inputs.SignInInput
import net.wellavik.core.core_domain_auth.domain.entities.inputs.SignUpInput
import net.wellavik.core.core_domain_auth.domain.entities.inputs.SignUpValidationInput
import net.wellavik.core.core_domain_auth.domain.entities.responses.AuthResponse

/**
 * Auth calls of the remote API. Failures arrive as a Failure inside the Result.
 */
interface AuthRepository {
    fun checkEmailExists(email: String): Single<Result<Any, CustomError>>
    fun requestEmailCode(email: String): Single<Result<Any, CustomError>>
    fun validateSignUp(input: SignUpValidationInput): Single<Result<Any, CustomError>>
    fun signIn(input: SignInInput): Single<Result<AuthResponse, CustomError>>
    fun signUp(input: SignUpInput): Single<Result<AuthResponse, CustomError>>
}

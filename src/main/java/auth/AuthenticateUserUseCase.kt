package auth

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass
import net.wellavik.core.core_domain_auth.usecases.authenticateuser.AuthenticateUserInput

/**
 * A use case to authenticate users
 */
interface AuthenticateUserUseCase {
    /**
     * Authenticate a user by input
     */
    fun <T : Any> authenticate(input: AuthenticateUserInput, type: KClass<T>): Single<Result<T, ErrorResponse>>
}

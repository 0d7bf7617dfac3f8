package user.registration

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_auth.usecases.registeruser.RegisterUserInput
import xo.t_2
import kotlin.reflect.KClass

/**
 * Registers a user.
 *
 * @param input registration data, converted into the sign-up request
 * @param type class the auth response is converted into
 * */
interface RegisterUserUseCase {
    /**
     * Failures arrive as Failure values inside the returned t_2 rather than being thrown to the
     * caller.
     */
    fun <T : Any> registerUser(input: RegisterUserInput, type: KClass<T>): t_2<Result<T, ErrorResponse>>
}

package user.registration

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_auth.usecases.registeruser.RegisterUserInput
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

/**
 * Registers a user.
 *
 * @param input registration data, converted into the sign-up request
 * @param type class the auth response is converted into
 * */
interface RegisterUserUseCase {
    /**
     * Failures arrive as Failure values inside the returned Single rather than being thrown to the
     * caller.
     */
    fun <T : Any> registerUser(input: RegisterUserInput, type: KClass<T>): Single<Result<T, ErrorResponse>>
}

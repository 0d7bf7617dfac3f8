/*
 * A suspending call whose result type the caller picks through a KClass.
 */
package user.domain.password

import kotlin.reflect.KClass

interface ChangePasswordUseCase {
    suspend operator fun <T : Any> invoke(
        userId: String,
        password: String,
        type: KClass<T>,
    ): T
}

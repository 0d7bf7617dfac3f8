/*
 * Declares a suspending email edit whose result type the caller picks with a KClass.
 */
package user.settings2

import kotlin.reflect.KClass

interface EditEmailUseCase {

    suspend fun <T : Any> editEmail(userId: String, email: String, type: KClass<T>): T

}

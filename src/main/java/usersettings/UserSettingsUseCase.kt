/*
 * Declares a suspending settings lookup by user id that returns the requested type.
 */
package usersettings

import kotlin.reflect.KClass

interface UserSettingsUseCase {
    suspend operator fun <T : Any> invoke(userId: String, type: KClass<T>): T
}

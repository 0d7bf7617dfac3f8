/*
 * Contract for loading a user's notification settings, converted into a type the caller chooses.
 */
package core.notifications

import kotlin.reflect.KClass

interface NotificationsSettingsUseCase {
    suspend fun <T : Any> fetchNotificationsSettings(userId: String, type: KClass<T>): T
}

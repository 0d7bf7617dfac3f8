/*
 * Suspending access to one user's notification settings: fetch returns the settings entity, while
 * update applies an input object and returns nothing.
 */
package domain.repositories

import net.wellavik.core.core_domain_user.domain.entities.notifications.NotificationsSettingsEntity
import net.wellavik.core.core_domain_user.domain.entities.notifications.UpdateNotificationsInput

interface NotificationsSettingsRepository {
    suspend fun updateNotificationsSettings(userId: String, input: UpdateNotificationsInput)
    suspend fun fetchNotificationsSettings(userId: String): NotificationsSettingsEntity
}

/*
 * Declares how a user's notification settings are read and how updates are written, both
 * suspending and keyed by user id.
 */
package app.user.data

import net.wellavik.core.core_domain_user.data.entities.notifications.RemoteNotificationsSettingsEntity
import net.wellavik.core.core_domain_user.domain.entities.notifications.UpdateNotificationsInput

interface NotificationsDataSource {

    suspend fun updateNotifications(userId: String, input: UpdateNotificationsInput)

    suspend fun getNotifications(userId: String): RemoteNotificationsSettingsEntity
}

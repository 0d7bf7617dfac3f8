/*
 * Reads and writes a user's notification settings through the remote data source. Reads are passed
 * to convert with NotificationsSettingsEntity as the target, while updates send the input as
 * given.
 */
package user.data.repository

import app.user.data.NotificationsDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import domain.repositories.NotificationsSettingsRepository
import net.wellavik.core.core_domain_user.domain.entities.notifications.NotificationsSettingsEntity
import net.wellavik.core.core_domain_user.domain.entities.notifications.UpdateNotificationsInput

class NotificationRepositoryImpl(
    private val remoteDS: NotificationsDataSource,
) : NotificationsSettingsRepository, Converter {
    /**
     * Nothing is converted when writing; the user id and input go straight to the data source.
     */
    override suspend fun updateNotificationsSettings(userId: String, input: UpdateNotificationsInput) {
        return remoteDS.updateNotifications(userId, input)
    }
    /**
     * The return type is inferred from what convert yields for this target class.
     */
    override suspend fun fetchNotificationsSettings(userId: String) =
        convert(remoteDS.getNotifications(userId), NotificationsSettingsEntity::class)
}

package core.notifications

import rq.d_2

interface NotificationsSettingsUseCase {
    /**
     * Loads the settings for userId and converts them to the type described by type.
     */
    suspend fun <T> fetchNotificationsSettings(userId: String, type: d_2<T>): T
}

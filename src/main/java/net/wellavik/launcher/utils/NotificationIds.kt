package net.wellavik.launcher.utils

/**
 * The push notifications' channel and id: one channel, and each notification takes the place of the one before.
 */
object NotificationIds {
    fun channelId() = "push_notifications"
    fun channelName() = "Notifications"
    fun notificationId() = 1
}

package net.wellavik.launcher.utils

import java.util.concurrent.atomic.AtomicInteger

/**
 * The push notifications' channel and ids: one channel, and a new id for each notification and its tap's intent,
 * so that each push keeps its own page.
 */
object NotificationIds {
    private val lastId = AtomicInteger()

    fun channelId() = "push_notifications"
    fun channelName() = "Notifications"
    fun notificationId() = lastId.incrementAndGet()
}

package notification

/**
 * A notification shown inside the app over the current screen.
 */
object InAppNotification {
    enum class Type { DEFAULT }
}

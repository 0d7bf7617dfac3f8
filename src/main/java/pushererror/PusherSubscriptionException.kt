package pushererror

/**
 * Subscribing to a realtime channel failed.
 */
class PusherSubscriptionException(message: String?, cause: Throwable? = null) : Exception(message, cause)

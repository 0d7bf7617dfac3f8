package pusher

/**
 * An event received on a realtime channel the app is subscribed to.
 */
interface PusherSubscriptionEvent

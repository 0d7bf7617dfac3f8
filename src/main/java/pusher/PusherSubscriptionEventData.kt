package pusher

import chatmodel.ChatEvent

/**
 * A chat event received on the user's channel.
 */
class PusherSubscriptionEventData(private val data: ChatEvent?) : PusherSubscriptionEvent {
    fun data(): ChatEvent? = data
}

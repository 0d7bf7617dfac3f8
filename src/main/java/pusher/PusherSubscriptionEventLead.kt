package pusher

import app.pusher.model.PusherBody

/**
 * A change of a lead (a request sent to a vendor), as the realtime channel sends it in a
 * [PusherBody]: its unread counter and the notice to show.
 */
class PusherSubscriptionEventLead(private val body: PusherBody) : PusherSubscriptionEvent {
    fun lead(): Lead = Lead(body)

    class Lead(private val body: PusherBody) {
        fun idLead(): String = body.idLead.orEmpty()
        fun counter(): Int = body.counter
        fun action(): String? = body.eventType
        fun text(): String? = body.text
        fun url(): String? = body.url
        fun callback(): String? = body.callback
    }
}

package pusher

/**
 * A change of a lead (a request sent to a vendor): its unread counter and the notice to show.
 */
class PusherSubscriptionEventLead(private val lead: Lead) : PusherSubscriptionEvent {
    fun lead(): Lead = lead

    class Lead(
        private val idLead: String,
        private val counter: Int,
        private val action: String?,
        private val text: String?,
        private val url: String?,
        private val callback: String?,
    ) {
        fun idLead(): String = idLead
        fun counter(): Int = counter
        fun action(): String? = action
        fun text(): String? = text
        fun url(): String? = url
        fun callback(): String? = callback
    }
}

/*
 * Models a section of provider messages: an optional title, a pending flag, an action button, a
 * pending-messages link and a list of messages, all nullable. Each Message keeps a timestamp in
 * seconds that dateFromTimestamp formats on demand. Its body properties sit outside the
 * constructor, so equals, hashCode and copy ignore them.
 */
package net.wellavik.data.network.models.vendors

import java.text.DateFormat
import java.util.Date

data class ProvidersMessages(
        val sectionTitle: String?,
        val hasPendingMessages: Boolean?,
        val button: Button?,
        val pendingMessages: PendingMessages?,
        val items: List<Message>?
) {

    data class Message(
            val id: Int? = null,
            val status: String? = null,
            val url: String? = null,
            val image: String? = null,
            val vendor: String? = null,
            val timestamp: Long? = null,
            val subject: String? = null,
            val text: String? = null) {

        /**
         * Callers can read date, but only code inside Message can assign it.
         */
        var date: String? = null
            private set

        var sectionTitle: String? = null
        var buttonTitle: String? = null
        var buttonUrl: String? = null

        val dateFromTimestamp: String?
            get() {
                if (timestamp != null) {
                    // The timestamp counts seconds and Date expects milliseconds, so 1_600_000_000
                    // becomes 1_600_000_000_000.
                    val date = Date(timestamp * 1000)
                    // A new formatter is built on each read with the default locale and time zone,
                    // so the text depends on device settings.
                    val formatterReceiver =
                            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                    return formatterReceiver.format(date)
                } else {
                    return null
                }
            }
    }

    data class PendingMessages(
            val title: String?,
            val link: String?
    )

    data class Button(
            val title: String?,
            val url: String?
    )

}

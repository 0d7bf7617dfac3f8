package net.wellavik.launcher.presentation.screens.providers.messages.model

import androidx.annotation.Keep

import java.text.DateFormat
import java.util.Date

import net.wellavik.launcher.models.Link

/**
 * A response counts as valid only when it has both a non-empty section title and a button; pending
 * messages and items are not checked.
 */
@Keep
class MessageGroup(
    val sectionTitle: String?,
    val hasPendingMessages: Boolean?,
    val button: Link?,
    val pendingMessages: PendingMessages?,
    val items: List<Message>?
) {

    /**
     * This method will be used to know if this response is a valid
     * messages response or an error
     *
     * @return [Boolean]
     */
    val isValidResponse: Boolean
        get() = (sectionTitle.isNullOrEmpty() || button == null).not()

    /**
     * Whether the MessageResponse has any results or not.
     */
    val hasMessages: Boolean
        get() = items.isNullOrEmpty().not()

    @Keep
    class PendingMessages(val title: String?, val link: String?)

    @Keep
    class Message(
        val id: Int? = null,
        val status: String? = null,
        val url: String? = null,
        val image: String? = null,
        val vendor: String? = null,
        val timestamp: Long? = null,
        val subject: String? = null,
        val text: String? = null,
        var sectionTitle: String? = null,
        var buttonTitle: String? = null,
        var buttonUrl: String? = null,
        val date: String? = null
    ) {
        /**
         * Get the timestamp date to a string format.
         *
         * @return [String]
         */
        val dateFromTimestamp: String? get() {
            // A missing timestamp gives null rather than a formatted epoch date.
            if (timestamp == null) return null
            // The timestamp is in seconds, while Date takes milliseconds, so it is multiplied by
            // 1000; for example, 1700000000 becomes 1700000000000.
            val time = Date(timestamp * 1000)
            // The output follows the device's default locale and time zone, so the same timestamp
            // can print differently on different devices.
            val dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
            return dateFormat.format(time)
        }
    }
}

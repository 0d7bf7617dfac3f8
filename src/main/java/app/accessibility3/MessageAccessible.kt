/*
 * Mixin extension that builds a MessageBubbleView's spoken description from the amount, the
 * message text and the send time, then sets a fixed accessibility info string on the same message
 * view.
 */
package app.accessibility3

import app.res2.StringIds
import app.ui.card2.MessageBubbleView
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import java.text.DateFormat
import java.util.Date
import java.util.Locale

interface MessageAccessible {
    fun MessageBubbleView.setMessageDescription(amount: String,
                                                message: String,
                                                timestamp: Long) {
        binding.message.apply {
            // Amount, message and time fill the messageDescription format in that order; the
            // epoch-millisecond timestamp is formatted as a SHORT time in the default locale, so
            // the date is left out.
            contentDescription = resources.getString(
                StringIds.messageDescription,
                amount,
                message,
                DateFormat
                    .getTimeInstance(DateFormat.SHORT,  Locale.getDefault())
                    .format(Date(timestamp))
            )

            changeAccessibilityInfo(
                resources.getString(StringIds.messageAccessibilityInfo)
            )
        }
    }
}

/*
 * Fills a text message card's content description with the message, a sender label and the short
 * local time of `updatedAt`, then makes the card accessible but not clickable. The sender label
 * and time follow the same rules as the file card description.
 */
package app.accessibility

import app.res2.StringIds
import chat.view.TextMessageView
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import java.text.DateFormat
import java.util.Date
import java.util.Locale

interface MessageCardAccessibility {

    fun TextMessageView.applyMessageDescription(
        message: String,
        isMine: Boolean,
        createdAt: String?,
        updatedAt: Long
    ) {
        binding.card.contentDescription = resources.getString(
            StringIds.textMessageDescription,
            message,
            if (isMine) {
                resources.getString(StringIds.ownSender)
            } else {
                // A null or empty `createdAt` falls back to the unknown-sender string; any other
                // value is spoken as the sender.
                if (createdAt.isNullOrEmpty()) {
                    resources.getString(StringIds.unknownSender)
                } else {
                    createdAt
                }
            },
            DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
                .format(Date(updatedAt))
        )
        // The card's own description is announced while taps are left out of its accessibility
        // info.
        binding.card.changeAccessibilityInfo(
            enableAccessibility = true,
            isClickable = false,
        )
    }
}

package chat.view

import app.attributes2.InboxDrawables
import app.res2.IntegerIds
import app.ui.binding2.IconTextBinding
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.visibleOrGone
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * The footer under a message bubble: who sent it, when, and whether it was seen.
 */
interface OnClickAction {
    val footerBinding: IconTextBinding

    fun setSeenStatus(isSeen: Boolean) {
        footerBinding.icon.setImageResource(if (isSeen) InboxDrawables.read else InboxDrawables.unread)
    }

    fun setFooterColor(isSelfSent: Boolean) {
        // Like the message text: the receiver bubble colour on a sent bubble, the text colour on a
        // received one.
        val color = footerBinding.root.context.color(if (isSelfSent) IntegerIds.bubbleReceiver else IntegerIds.textReceiver)
        footerBinding.label.setTextColor(color)
        footerBinding.value.setTextColor(color)
        footerBinding.icon.setColorFilter(color)
    }

    fun setSenderName(senderName: String?) {
        footerBinding.label.apply {
            text = senderName
            visibleOrGone(!senderName.isNullOrEmpty())
        }
    }

    fun setTimestamp(dateTime: Date?) {
        footerBinding.value.text = dateTime?.let {
            DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(it)
        }.orEmpty()
    }
}

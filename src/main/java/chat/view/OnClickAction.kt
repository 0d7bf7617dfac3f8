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
        // The footer stands below the bubble, on the thread's ground, so a sent message's footer
        // takes the text colour as a received one's does; the seen icon keeps its own colour, so
        // read and unread stay apart.
        val color = footerBinding.root.context.color(IntegerIds.textReceiver)
        footerBinding.label.setTextColor(color)
        footerBinding.value.setTextColor(color)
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

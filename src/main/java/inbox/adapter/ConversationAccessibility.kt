/*
 * Builds spoken descriptions for an inbox conversation row. updateAccessibilityInfo is the only
 * non-private member. It first sets the view's contentDescription from the contact name, unread
 * and selected state, body and a relative time. It then passes action text, a heading flag,
 * importance and a lambda-built string to changeAccessibilityInfo. Both steps check whether the
 * conversation URL carries an authsolic query parameter and, if it does, use the auth-solicitation
 * strings instead of the plain conversation ones.
 */
package inbox.adapter

import android.net.Uri
import android.view.View
import app.attributes2.AccessibilityStrings
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.base.extensions.toDate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model.InboxResponse

internal interface ConversationAccessibility {

    /**
     * The prefix word depends on whether the message falls on today's date. On the same date, the
     * time is a lowercase clock time such as 3:05 pm. In the same year and at most seven days back
     * by day-of-year, it is a weekday name. Otherwise it is weekday, month and year.
     */
    private fun formatConversationTime(view: View, lastMessageDate: Long): String {
        val today = Calendar.getInstance()
        val messageDateTime = Calendar.getInstance()
        messageDateTime.time = lastMessageDate.toDate()

        val appendWord = view.resources.getString(
            if (isSameDate(
                    messageDateTime,
                    today
                )
            ) AccessibilityStrings.timePrefixToday else AccessibilityStrings.timePrefixOtherDay
        )

        val timeString = if (isSameDate(messageDateTime, today)) {
            SimpleDateFormat("h:mm a", Locale.getDefault()).format(messageDateTime.time).lowercase(Locale.getDefault())
        } else if (isSameYear(
                messageDateTime,
                today
            ) && isWithinWeek(
                messageDateTime,
                today
            )
        )
            SimpleDateFormat("EEEE", Locale.getDefault()).format(messageDateTime.time)
        else
            SimpleDateFormat("EEEE MMMM yyyy", Locale.getDefault()).format(messageDateTime.time)

        return "$appendWord $timeString"
    }

    /**
     * Day-of-year repeats every year, so the year check is what separates today from the same day
     * a year earlier.
     */
    private fun isSameDate(cal1: Calendar, cal2: Calendar): Boolean =
        isSameYear(cal1, cal2) && isSameDay(cal1, cal2)

    private fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean =
        cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)

    private fun isSameYear(cal1: Calendar, cal2: Calendar): Boolean =
        cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)

    /**
     * Only the presence of the authsolic parameter is checked, not its value.
     */
    private fun hasAuthSolicParam(url: String?): Boolean =
        Uri.parse(url).getQueryParameter("authsolic") != null

    /**
     * Only day-of-year numbers are compared, and the caller checks isSameYear first. For example,
     * today on day 100 and a message on day 95 gives 5, so the weekday form is used.
     */
    private fun isWithinWeek(cal1: Calendar, cal2: Calendar): Boolean =
        cal2.get(Calendar.DAY_OF_YEAR) - cal1.get(Calendar.DAY_OF_YEAR) <= 7

    /**
     * The two mode flags decide whether the row is offered as a clickable item or announced as a
     * heading.
     */
    fun View.updateAccessibilityInfo(
        isInSelectionMode: Boolean,
        isReadOnlyMode: Boolean,
        conversation: InboxResponse.Conversation
    ) {

        updateContentDescription(
            view = this,
            conversation = conversation
        )

        applyAccessibilityInfo(
            this,
            isInSelectionMode,
            isReadOnlyMode,
            conversation
        )
    }

    private fun applyAccessibilityInfo(
        view: View,
        isInSelectionMode: Boolean,
        isReadOnlyMode: Boolean,
        conversation: InboxResponse.Conversation
    ) {

        val defaultAction = view.resources.getString(
            AccessibilityStrings.conversationClickDescription
        )

        // In selection or read-only mode, no action text is given, the row is marked as a heading
        // and it is not important for accessibility. Otherwise the default click description is
        // used, the heading flag is left null and the row stays important.
        val selectedAction = if (isInSelectionMode || isReadOnlyMode) null else defaultAction

        view.changeAccessibilityInfo(
            description = selectedAction,
            isHeading = if (isInSelectionMode || isReadOnlyMode) true else null,
            isImportantForAccessibility = !isInSelectionMode && !isReadOnlyMode
        ) {

            // This string follows the same authsolic split. Selected and unselected variants exist
            // only in selection mode, and read-only mode uses the plain pair.
            if (isInSelectionMode) {
                view.resources.getString(
                    if (conversation.isSelected) {
                        when (conversation.url.let { hasAuthSolicParam(it) }) {
                            true -> AccessibilityStrings.selectedAuthSolicitationDescription
                            else -> AccessibilityStrings.selectedConversationDescription
                        }
                    } else {
                        conversation.url.let { url ->
                            when (hasAuthSolicParam(url)) {
                                true -> AccessibilityStrings.unselectedAuthSolicitationDescription
                                else -> AccessibilityStrings.unselectedConversationDescription
                            }
                        }
                    }
                )
            } else {
                view.resources.getString(
                    conversation.url.let { url ->
                        when (hasAuthSolicParam(url)) {
                            true -> AccessibilityStrings.authSolicitationDescription
                            else -> AccessibilityStrings.conversationDescription
                        }
                    }
                )
            }
        }
    }

    private fun updateContentDescription(
        view: View,
        conversation: InboxResponse.Conversation
    ) {
        // An auth-solicitation row starts with a title built from the contact name. A selected row
        // adds only the selected label, and an unselected row adds the message text and the
        // message count.
        val content = if (hasAuthSolicParam(conversation.url)) {
            if (conversation.isSelected) {
                view.resources.getString(
                    AccessibilityStrings.authSolicitationTitle,
                    conversation.contact.name
                ) + " " + view.resources.getString(AccessibilityStrings.selectedLabel)
            } else {
                val title = view.resources.getString(
                    AccessibilityStrings.authSolicitationTitle,
                    conversation.contact.name
                )
                // This is empty unless a message is unread, and it is reused in the count text.
                // For example, 3 unread of 10 passes 3 with this label, while 0 unread of 10
                // passes 10 with an empty label.
                val unreadText = view.resources.getString(AccessibilityStrings.unreadLabel)
                    .takeIf { conversation.unreadMessagesCount > 0 }
                    .orEmpty()
                val message = view.resources.getString(
                    AccessibilityStrings.authSolicitationMessage,
                    unreadText,
                    conversation.body ?: "",
                    formatConversationTime(
                        view = view,
                        lastMessageDate = conversation.lastMessageDate
                    )
                )
                // Only mentioned when there is at least one message
                val messagesCountText = view.resources.getString(
                    AccessibilityStrings.authSolicitationMessagesCount,
                    conversation.unreadMessagesCount.takeIf { it > 0 } ?: conversation.messagesCount,
                    unreadText
                ).takeIf { conversation.unreadMessagesCount > 0 || conversation.messagesCount > 0 }
                    .orEmpty()

                "$title $message $messagesCountText"
            }
        } else {
            // For a plain row, the unread label or an empty string goes before the contact name in
            // the title.
            val title = view.resources.getString(
                AccessibilityStrings.conversationTitle,
                view.resources.getString(AccessibilityStrings.unreadLabel)
                    .takeIf { conversation.unreadMessagesCount > 0 }
                    .orEmpty(),
                conversation.contact.name
            )

            // A selected row skips the body and time and announces only the title plus the
            // selected label.
            if (conversation.isSelected) {
                "$title " + view.resources.getString(AccessibilityStrings.selectedLabel)
            } else {
                "$title " + view.resources.getString(
                    AccessibilityStrings.conversationLastMessage,
                    conversation.body ?: "",
                    formatConversationTime(
                        view = view,
                        lastMessageDate = conversation.lastMessageDate
                    )
                )
            }
        }

        view.contentDescription = content
    }
}

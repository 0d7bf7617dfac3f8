package ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.bravatec.android.lib.design_system.extension.toPx
import java.text.DateFormat
import java.util.Date

/**
 * One conversation row of the inbox list: selection box, avatar initial, contact name with online
 * mark, last message, reminder, date and unread count.
 */
class ConversationItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    class AvatarData(val imageUrl: String?, val colorHex: String?, val initial: String?)

    enum class EditMode { HIDDEN, SHOWN, SELECTED }

    private val checkBox = CheckBox(context).apply { isClickable = false }
    private val avatarView = TextView(context)
    private val nameView = TextView(context)
    private val messageView = TextView(context)
    private val reminderView = TextView(context)
    private val dateView = TextView(context)
    private val countView = TextView(context)
    private var messageCount = 0

    init {
        orientation = HORIZONTAL
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(nameView)
            addView(messageView)
            addView(reminderView)
        }
        addView(checkBox)
        addView(avatarView)
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(dateView)
        // The unread count stands apart from the date.
        addView(countView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = 8.toPx() })
        setEditMode(EditMode.HIDDEN)
    }

    fun setName(name: String) { nameView.text = name }

    fun setMessage(message: String) { messageView.text = message }

    fun setReminder(reminder: String) {
        reminderView.text = reminder
        reminderView.visibility = if (reminder.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setDate(date: Date?) { dateView.text = date?.let { DateFormat.getDateInstance(DateFormat.SHORT).format(it) } }

    fun setOnline(online: Boolean) { nameView.isActivated = online }

    fun setMessageCount(count: Int) { messageCount = count }

    // The unread count shows only while there are unread messages; the name is bold meanwhile.
    fun setUnreadMessageCount(count: Int) {
        countView.text = count.toString()
        countView.visibility = if (count > 0) View.VISIBLE else View.GONE
        nameView.setTypeface(null, if (count > 0) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
    }

    fun setAvatar(avatar: AvatarData) {
        avatarView.text = avatar.initial.orEmpty()
        avatar.colorHex?.let { hex -> runCatching { Color.parseColor(hex) }.getOrNull()?.let { avatarView.setBackgroundColor(it) } }
    }

    fun setEditMode(mode: EditMode) {
        checkBox.visibility = if (mode == EditMode.HIDDEN) View.GONE else View.VISIBLE
        checkBox.isChecked = mode == EditMode.SELECTED
    }
}

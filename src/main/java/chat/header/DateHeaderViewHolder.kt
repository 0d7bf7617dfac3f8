package chat.header

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * The day header above a conversation's messages of that day; a null date leaves it blank.
 */
class DateHeaderViewHolder(context: Context) : RecyclerView.ViewHolder(
    TextView(context).apply {
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        gravity = Gravity.CENTER
    }
) {
    fun bind(date: Date?) {
        (itemView as TextView).text = date?.let {
            DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(it)
        }.orEmpty()
    }
}

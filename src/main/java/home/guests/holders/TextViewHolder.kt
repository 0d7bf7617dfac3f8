package home.guests.holders

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.TextViewBinding

/**
 * The root view itself holds the text, and bindText replaces all of it.
 */
class TextViewHolder(private val viewBinding: TextViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    // Setter that bind the data to the UI
    fun bindText(value: String) = with(viewBinding, {
        root.text = value
    })
}

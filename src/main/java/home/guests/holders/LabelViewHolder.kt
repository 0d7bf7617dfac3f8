/*
 * Binds a list row whose root view is itself the text label.
 */
package home.guests.holders

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.LabelBinding

class LabelViewHolder(private val viewBinding: LabelBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bindText(value: String) = with(viewBinding, {
        root.text = value
    })
}

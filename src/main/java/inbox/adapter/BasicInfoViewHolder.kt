/*
 * Binds a title, subtitle and optional icon onto the summary view of one basic info list row.
 */
package inbox.adapter

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BasicInfoBinding

class BasicInfoViewHolder(
    private val viewBinding: BasicInfoBinding,
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bindInfo(
        title: String,
        subtitle: String,
        icon: Drawable?,
    ) {
        // A null icon is assigned as is, replacing the drawable from the row's previous binding.
        with(viewBinding.summaryView) {
            this.title = title
            this.subtitle = subtitle
            drawable = icon
        }
    }
}

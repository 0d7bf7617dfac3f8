/*
 * Binds a ListItem's title, reminder text and kind-based icon into an image card row.
 */
package overview

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.ImageCardBinding2
import quanelix.ListItem

class ListItemViewHolder(
    private val viewBinding: ImageCardBinding2,
) : RecyclerView.ViewHolder(viewBinding.root) {

    private var iconRes: Int? = null

    fun ListItem.bind() {
        setTitle(title)
        setSubtitle(reminder)
        setIconRes(type.navIcon())
    }

    /**
     * A null value leaves the image view's current drawable in place.
     */
    fun setIconRes(value: Int?) {
        iconRes = value
        value?.let {
            viewBinding.image.setImageResource(it)
        }
    }

    /**
     * A null value clears the title text.
     */
    fun setTitle(value: String?) = with(viewBinding) {
        title.text = value
    }

    fun setSubtitle(value: String?) = with(viewBinding) {
        subtitle.text = value
    }
}

/*
 * Binds a menu item's count and title into an image-and-two-texts row whose icon never changes.
 */
package app.analytics.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding4.ImageTwoTextBinding
import app.res.DrawableIds
import app.resources.PluralIds

class MenuInfoViewHolder(private val binding: ImageTwoTextBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var count: Int? = null

    /**
     * Set once at creation, since no bind touches the image.
     */
    init {
        binding.image.setImageResource(DrawableIds.menuIcon)
    }

    fun setCount(value: Int?) {
        count = value
        // A null count shows empty text.
        binding.firstText.text = value?.let { itemView.context.resources.getQuantityString(PluralIds.countLabel, it, it) }.orEmpty()
    }

    fun setTitle(value: String?) {
        binding.secondText.text = value
    }
}

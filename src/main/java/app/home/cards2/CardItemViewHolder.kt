/*
 * Holds one card summary row and writes its title, status text and icon straight into the view
 * binding.
 */
package app.home.cards2

import androidx.recyclerview.widget.RecyclerView
import app.binding.CardSummaryBinding

/**
 * View holder representing UI for a [ListItem].
 */
class CardItemViewHolder(
    private val binding: CardSummaryBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A null icon is stored, but the image view keeps whatever image it showed before.
     */
    var iconResource: Int? = null
        set(value) {
            field = value
            value?.let(binding.iconImage::setImageResource)
        }

    fun setTitle(title: String?) {
        binding.titleText.text = title
    }

    fun setDescription(description: String?) {
        // Null and empty descriptions both end up as empty status text.
        binding.statusText.text = description?.takeIf { it.isNotEmpty() } ?: ""
    }

}

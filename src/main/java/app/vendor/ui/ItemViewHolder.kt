/*
 * Holds one offer card's views and exposes four properties whose setters store the value and
 * immediately push it into the bound views, so assigning a property is how callers redraw the
 * card.
 */
package app.vendor.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.OfferCardItemBinding
import com.bravatec.android.lib.android.extensions.loadDrawable
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.visibleOrGone

class ItemViewHolder(
    val binding: OfferCardItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    var imageUrl: String? = null
        set(imageUrl) {
            field = imageUrl
            // The visibility of these three views follows whether the URL is null or empty, so
            // cards without a top image show different decoration.
            binding.leftIcon.visibleOrGone(imageUrl.isNullOrEmpty())
            binding.bottomImage.visibleOrGone(imageUrl.isNullOrEmpty())
            binding.actionIcon.visibleOrGone(imageUrl.isNullOrEmpty())
            binding.topImage.loadUrl(imageUrl)
        }

    var iconUrl: String? = null
        set(iconUrl) {
            field = iconUrl
            binding.leftIcon.loadDrawable(iconUrl)
        }

    var title: String? = null
        set(title) {
            field = title
            binding.labelView.text = title
        }

    var checked: Boolean = false
        set(checked) {
            field = checked
            binding.rightIcon.visibleOrGone(checked)
        }
}

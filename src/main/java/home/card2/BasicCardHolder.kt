/*
 * Shows a registry item on a home card inside a skeleton view holder, copying its caption, title,
 * image and button text onto the card, and routes taps through the card's tap animation.
 */
package home.card2

import app.res.DrawableIds
import app.res.StringIds
import app.ui.binding3.HomeBasicCardBinding
import app.ui.skeleton.SkeletonViewHolder
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction
import registry.RegistryItem

internal class BasicCardHolder(val binding: HomeBasicCardBinding) :
    SkeletonViewHolder(
        binding.root,
        binding.card,
        binding.root.resources.getDimensionPixelOffset(DrawableIds.drawableLowerB)
    ) {

    var tapAction: (() -> Unit)? = null
        set(value) {
            // Each assignment registers a handler that invokes the value captured at that moment;
            // with null, the handler does nothing.
            binding.card.addAnimationWhenTapWithAction {
                value?.invoke()
            }
            field = value
        }

    var imageUrl: String? = null
        set(value) {
            field = value
            // A null URL clears the field but leaves the card's current image unchanged.
            value?.let { binding.card.imageUrl = it }
        }

    init {
        setCaption(binding.root.context.getString(StringIds.stringY))
    }

    fun setTitle(value: String?) {
        binding.card.text = value
    }

    fun setButtonText(value: String?) {
        binding.card.buttonText = value
    }

    /**
     * As a member extension, unqualified names resolve to the item first, so the holder's image
     * property needs the explicit label.
     */
    fun RegistryItem.bind(isRetina: Boolean) {
        setCaption(caption)
        setTitle(title)
        // Retina screens use the retina image when there is one, else the default image
        this@BasicCardHolder.imageUrl =
            (if (isRetina) retinaImageUrl else null) ?: this.imageUrl
        setButtonText(buttonText)
    }
}

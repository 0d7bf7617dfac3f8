/*
 * Binds a shop entry to the home basic card inside a skeleton view holder. bindModel, an extension
 * on ShopEntity called in the holder's scope, replaces the default caption and passes text and
 * image through the setters to the card.
 */
package app.home.basic

import app.res.R
import app.ui.binding3.HomeBasicCardBinding
import app.ui.skeleton.SkeletonViewHolder
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction
import shop.ShopEntity

class BasicCardViewHolder(private val binding: HomeBasicCardBinding) :

    SkeletonViewHolder(
        binding.root,
        binding.card,
        binding.root.resources.getDimensionPixelOffset(R.dimen.card1_card_radius)
    ) {

    init {
        setCaption(binding.root.context.getString(R.string.title_home_basic))
    }

    var bindImage: String? = null
        set(value) {
            field = value
            // A null URL is passed on as well, so a recycled card drops the image it already had.
            binding.card.imageUrl = value
        }

    var setOnCardClick: (() -> Unit)? = null
        set(value) {
            // Each assignment registers a new tap action that invokes the lambda given; a null
            // value leaves a tap animation that does nothing.
            binding.card.addAnimationWhenTapWithAction {
                value?.invoke()
            }
            field = value
        }

    var bindTitle: String? = null
        set(value) {
            binding.card.text = value
        }

    var bindButtonText: String? = null
        set(value) {
            binding.card.buttonText = value
        }

    fun ShopEntity.bindModel(isRetina: Boolean) {
        setCaption(title)
        bindTitle = description
        // Retina screens prefer backgroundRetina and fall back to backgroundOriginal when it is
        // null; other screens always use backgroundOriginal.
        bindImage = if (isRetina) backgroundRetina ?: backgroundOriginal else backgroundOriginal
        bindButtonText = buttonTitle
    }
}

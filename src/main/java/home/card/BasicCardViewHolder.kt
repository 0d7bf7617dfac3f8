/*
 * Holds a home-screen card inside a skeleton view holder and fills its caption, title, image,
 * button text and tap action. The caption is set once at creation from a string resource.
 * RealWeddingEntity.bind can overwrite it, mapping the entity's title to the caption and its
 * description to the card title.
 */
package home.card

import app.res.DrawableIds
import app.res.StringIds
import app.ui.binding3.HomeBasicCardBinding
import app.ui.skeleton.SkeletonViewHolder
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction
import homescreen.realwedding.RealWeddingEntity

class BasicCardViewHolder(
    private val viewBinding: HomeBasicCardBinding
) : SkeletonViewHolder(
    itemView = viewBinding.root,
    contentView = viewBinding.card,
    loadingViewHeight = viewBinding.root.resources.getDimensionPixelOffset(DrawableIds.cardCornerRadius)
) {

    private var imageUrl: String? = null
    private var onTap: (() -> Unit)? = null

    init {
        viewBinding.root.context.run {
            setCaption(getString(StringIds.basicCardCaption))
        }
    }

    fun setTitle(value: String?) {
        viewBinding.card.text = value
    }

    fun setButtonText(value: String?) {
        viewBinding.card.buttonText = value
    }

    /**
     * A null URL is stored, but the card keeps its current image.
     */
    fun setImageUrl(value: String?) {
        imageUrl = value
        imageUrl?.run { viewBinding.card.imageUrl = this }
    }

    fun setOnTap(value: (() -> Unit)?) {
        onTap = value
        // The card receives a wrapper lambda, so passing null still registers a tap action that
        // does nothing.
        viewBinding.card.addAnimationWhenTapWithAction { value?.invoke() }
    }

    fun RealWeddingEntity.bind(isRetina: Boolean) {
        setCaption(this.title)
        setTitle(this.description)
        // On retina screens the retina background is used, falling back to the original when it is
        // null; otherwise the original is used.
        setImageUrl(if (isRetina) this.backgroundRetina ?: this.backgroundOriginal else this.backgroundOriginal)
        setButtonText(this.buttonText)
    }
}

/*
 * Fills a skeleton-backed card holder from a CardModel with a caption, an image, two text fields
 * and two button actions. Title and footer have no fields of their own and live only as the texts
 * of the secondary and primary buttons. bind pushes every model value through the setters in a
 * fixed order.
 */
package app.ui.card

import app.cards.CardModel
import app.res.DimenIds
import app.res.StringIds
import app.ui.binding3.ActionCardBinding
import app.ui.skeleton.SkeletonViewHolder
import com.bravatec.android.lib.design_system.extension.loadUrl

class ContentCardViewHolder(private val viewBinding: ActionCardBinding) : SkeletonViewHolder(
    viewBinding.root,
    viewBinding.card,
    viewBinding.root.resources.getDimensionPixelOffset(DimenIds.closeButtonSize)
) {
    private var secondaryClickListener: (() -> Unit)? = null
    private var primaryClickListener: (() -> Unit)? = null
    private var imageUrl: String? = null

    /**
     * Descriptions are read from the button texts once, at construction. Later title or footer
     * assignments do not change them.
     */
    init {
        viewBinding.secondaryButton.contentDescription = title.orEmpty()
        viewBinding.primaryButton.contentDescription = footer.orEmpty()
        // This default caption stays until bind or a caller replaces it.
        setCaption(viewBinding.root.context.getString(StringIds.defaultCaption))
    }

    var title: String?
        get() = viewBinding.secondaryButton.text?.toString()
        set(value) {
            viewBinding.secondaryButton.text = value
        }

    /**
     * The subtitle value goes to the view bound as title, and setBody writes to the view bound as
     * subtitle.
     */
    fun setSubtitle(subtitle: String?) {
        viewBinding.title.text = subtitle
    }

    fun setBody(body: String?) {
        viewBinding.subtitle.text = body
    }

    fun setImage(imageUrl: String?) {
        viewBinding.image.loadUrl(imageUrl)
        this.imageUrl = imageUrl
    }

    var footer: String?
        get() = viewBinding.primaryButton.text?.toString()
        set(value) {
            viewBinding.primaryButton.text = value
        }

    fun setFooterClickListener(clickListener: (() -> Unit)?) {
        // The wrapper reads the listener only at click time. Passing null leaves a click handler
        // that does nothing.
        viewBinding.primaryButton.setSafeOnClickListener { clickListener?.invoke() }
        this.primaryClickListener = clickListener
    }

    fun setTitleClickListener(clickListener: (() -> Unit)?) {
        viewBinding.secondaryButton.setSafeOnClickListener { clickListener?.invoke() }
        this.secondaryClickListener = clickListener
    }

    /**
     * Because this is a member extension, it can be called only where this holder is in scope as a
     * receiver, for example with(holder) { model.bind() }.
     */
    fun CardModel.bind() {
        setCaption(caption())
        setImage(image())
        setBody(body())
        setSubtitle(subtitle())
        footer = footer()
        title = title()
    }
}

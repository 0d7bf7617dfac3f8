/*
 * Builds the details panel for a created website. Text properties fill six labels, thumbnailType
 * rebuilds the image container's content, copied flips the copy button between two states, and
 * three callbacks receive clicks. All listeners are attached once in init and read the callback
 * properties at click time, so the callbacks may be set later. copied works by rewriting
 * copyTitle, so a later direct copyTitle assignment overrides its label.
 */
package net.wellavik.launcher.presentation.homescreen.cards.factory.cards.websites.viewholder.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.WebsitesCreatedBinding as CardDetailsBinding
import resources.R
import app.ui.binding2.CardImageBinding
import app.ui.binding2.CardPairBinding
import app.ui.binding2.DoubleCardBinding
import com.bravatec.android.lib.android.extensions.html
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.toPx

class WebsitesCreatedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = CardDetailsBinding.inflate(LayoutInflater.from(context), this, true)

    var title: String?
        get() = binding.sixthText.text.toString()
        set(value) {
            binding.sixthText.text = value
        }

    var subtitle: String?
        get() = binding.textSubtitle.text.toString()
        set(value) {
            // Routed through the html extension, so the getter returns the view's displayed text,
            // which need not equal the string passed in.
            binding.textSubtitle.html(value)
        }

    var copyTitle: String?
        get() = binding.firstText.text.toString()
        set(value) {
            binding.firstText.text = value
        }

    var shareTitle: String?
        get() = binding.thirdText.text.toString()
        set(value) {
            binding.thirdText.text = value
        }

    var editTitle: String?
        get() = binding.secondText.text.toString()
        set(value) {
            binding.secondText.text = value
        }

    var urlTitle: String?
        get() = binding.fourthText.text.toString()
        set(value) {
            binding.fourthText.text = value
        }

    var thumbnailType: ThumbnailType? = null
        set(value) {
            with(binding.imageContainer) {
                // Clears the previous thumbnail so that the container only ever holds the one
                // built below.
                removeAllViews()
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Legacy thumbnails get a wider container (in dp)
                    width = (if (value is ThumbnailType.Legacy) 104 else 72).toPx()
                    // Reassigning the params applies the new width. For example, Vertical gets
                    // 72dp, converted to pixels by toPx.
                    layoutParams = this
                }
                // Each branch inflates with attachToParent true, so the binding root is already a
                // child of imageContainer. The else branch covers null and any other value, and
                // adds an empty View so the next step still has a child to resize.
                val view = when (value) {
                    is ThumbnailType.Horizontal -> {
                        DoubleCardBinding.inflate(LayoutInflater.from(context), this, true).apply {
                            bigImage.loadUrl(value.bigImageUrl)
                            smallImage.loadUrl(value.smallImageUrl)
                        }.root
                    }
                    is ThumbnailType.Vertical -> {
                        CardPairBinding.inflate(LayoutInflater.from(context), this, true).apply {
                            bigImage.loadUrl(value.bigImageUrl)
                            smallImage.loadUrl(value.smallImageUrl)
                        }.root
                    }
                    is ThumbnailType.Legacy -> {
                        CardImageBinding.inflate(LayoutInflater.from(context), this, true).apply {
                            image.loadUrl(value.imageUrl)
                            root.cardElevation = 0f
                        }.root
                    }
                    else -> {
                        View(context).also { addView(it) }
                    }
                }
                view.let {
                    (it.layoutParams as FrameLayout.LayoutParams).apply {
                        width = LayoutParams.MATCH_PARENT
                        height = LayoutParams.MATCH_PARENT
                        it.layoutParams = this
                    }
                }
            }
            // Stored only after the views are rebuilt. Reading the property returns this last
            // assigned value.
            field = value
        }

    var copied: Boolean = false
        set(value) {
            field = value
            // Goes through copyTitle, so the text lands in firstText. When true, the copied string
            // is shown and the panel takes the primary-variant color.
            copyTitle = context?.getString(when (value) {
                true -> R.string.STRINGS_COPIED
                false -> R.string.STRINGS_COPY
            })
            binding.panelLayout.setBackgroundResource(when (value) {
                true -> R.color.color_role_app_primary_variant
                false -> R.color.color_role_app_primary
            })
        }

    var editAction: (() -> Unit)? = null

    var shareAction: (() -> Unit)? = null

    var copyAction: (() -> Unit)? = null

    init {
        tag = R.dimen.websites_created_layout_tag
        binding.firstText.setOnClickListener {
            copyAction?.invoke()
        }
        // secondText and the image container both trigger editAction.
        binding.secondText.setOnClickListener {
            editAction?.invoke()
        }
        binding.thirdText.setOnClickListener {
            shareAction?.invoke()
        }
        binding.imageContainer.setSafeOnClickListener {
            editAction?.invoke()
        }
    }
}

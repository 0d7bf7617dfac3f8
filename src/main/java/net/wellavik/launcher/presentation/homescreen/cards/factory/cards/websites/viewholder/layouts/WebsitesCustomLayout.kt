/*
 * Builds a website card view with a title, a subtitle, an action button and a thumbnail frame, all
 * inflated from a binding when the view is constructed. The text properties read and write the
 * bound views directly and keep no state of their own. Taps on the button and on the thumbnail
 * frame both call whatever buttonAction holds at that moment, so it can be assigned any time after
 * construction. Assigning thumbnailType clears the frame, resizes it and inflates the layout that
 * matches the variant, which then fills the frame.
 */
package net.wellavik.launcher.presentation.homescreen.cards.factory.cards.websites.viewholder.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CardActionsBinding
import com.bravatec.android.lib.android.extensions.html
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.toPx
import app.gesture.DimenRes
import app.ui.binding2.CardImageBinding
import app.ui.binding2.CardPairBinding
import app.ui.binding2.DoubleCardBinding

class WebsitesCustomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // This init block runs before the binding initializer below, so the tag is set before any
        // child views are inflated.
        tag = DimenRes.websitesCardTag
    }

    /**
     * Both click listeners read this when the tap happens, so while it is null a tap does nothing.
     */
    var buttonAction: (() -> Unit)? = null

    /**
     * The getter converts the button text to a string, so it never returns null, even after null
     * is assigned.
     */
    var buttonTitle: String?
        get() = binding.button.text.toString()
        set(value) = binding.button.setText(value)

    var subtitle: String?
        get() = binding.subtitleText.text.toString()
        set(value) {
            // The subtitle goes through the html helper rather than setText, unlike the title and
            // button text.
            binding.subtitleText.html(value)
        }

    var title: String?
        get() = binding.titleText.text.toString()
        set(value) = binding.titleText.setText(value)

    /**
     * Inflated with attachToRoot set to true, so the card's child views sit directly under this
     * layout.
     */
    private val binding = CardActionsBinding
        .inflate(LayoutInflater.from(context), this, true)
        .apply {
            button.setOnClickListener {
                buttonAction?.invoke()
            }

            frame.setSafeOnClickListener {
                buttonAction?.invoke()
            }
        }

    /**
     * The initial null is stored without running the setter, so the frame stays as inflated until
     * the first assignment.
     */
    var thumbnailType: ThumbnailType? = null
        set(value) {
            binding.frame.apply {
                // Clearing the frame first keeps only one thumbnail view in it when the type is
                // assigned again.
                removeAllViews()

                // For example, Legacy gives 104 dp converted to pixels, while Horizontal, Vertical
                // or null each give 72 dp.
                val widthDimension = when (value) {
                    is ThumbnailType.Legacy -> 104.toPx()
                    else -> 72.toPx()
                }

                with(layoutParams as ConstraintLayout.LayoutParams) {
                    width = widthDimension
                    // Assigning the params back makes the frame apply the new width.
                    layoutParams = this
                }

                val image: View = when (value) {
                    is ThumbnailType.Horizontal -> {
                        DoubleCardBinding
                            .inflate(LayoutInflater.from(context), this, true)
                            .apply {
                                bigImage.loadUrl(value.bigImageUrl)
                                smallImage.loadUrl(value.smallImageUrl)
                            }
                            .root
                    }
                    is ThumbnailType.Vertical -> {
                        CardPairBinding
                            .inflate(LayoutInflater.from(context), this, true)
                            .apply {
                                bigImage.loadUrl(value.bigImageUrl)
                                smallImage.loadUrl(value.smallImageUrl)
                            }
                            .root
                    }
                    is ThumbnailType.Legacy -> {
                        CardImageBinding
                            .inflate(LayoutInflater.from(context), this, true)
                            .apply {
                                this.image.loadUrl(value.imageUrl)
                                root.cardElevation = 0f
                            }
                            .root
                    }
                    else -> View(context).also {
                        this.addView(it)
                    }
                }

                // A value of -1 is MATCH_PARENT, so the added view fills the frame, and the cast
                // expects frame-style params on that child.
                with(image.layoutParams as FrameLayout.LayoutParams) {
                    width = -1
                    height = -1
                    image.layoutParams = this
                }
            }

            // The value is stored only after the views are rebuilt, so the getter returns the last
            // type that was applied.
            field = value
        }
}

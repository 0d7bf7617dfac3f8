/*
 * An avatar card that layers a letter label, an image, an icon and a progress bar from one
 * inflated layout. Each property setter writes straight to a bound view. Image and icon views hide
 * when their drawable is null, and imageUrl loads into the same image view and hides it for a null
 * or empty URL. A null color falls back to a default resolved at construction, and XML attributes
 * are applied through the same setters in init.
 */
package net.wellavik.planner.ui.views.avatar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat as ColorResolver
import app.res2.IntegerIds
import app.res2.Styleable
import app.ui.binding2.ProgressCardBinding
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.visibleOrGone

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Attaches the inflated layout as a child of this layout.
     */
    private val binding: ProgressCardBinding = ProgressCardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Resolved once and used both as the fallback for a null color and as the default when the XML
     * gives none.
     */
    private val defaultColor = ColorResolver.getColor(context, IntegerIds.defaultAvatarColor)

    var letter: String? = null
        set(value) {
            field = value
            binding.label.text = value
        }

    var color: ColorStateList?
        get() = binding.root.cardBackgroundColor
        set(value) {
            // Passing null resets the card to the default color.
            binding.root.setCardBackgroundColor(value ?: ColorStateList.valueOf(defaultColor))
        }

    var image: Drawable?
        get() = binding.image.drawable
        set(value) {
            binding.image.setImageDrawable(value)
            binding.image.visibleOrGone(value != null)
        }

    var icon: Drawable?
        get() = binding.icon.drawable
        set(value) {
            binding.icon.setImageDrawable(value)
            binding.icon.visibleOrGone(value != null)
        }

    /**
     * Shares the image view with the image property, so whichever is set last decides what shows
     * and whether it is visible.
     */
    var imageUrl: String? = null
        set(value) {
            binding.image.loadUrl(value)
            binding.image.visibleOrGone(!value.isNullOrEmpty())
            field = value
        }

    var loadingAvatar: ProgressBar? = null
        get() = binding.progress
        set(value) {
            field = value
        }

    init {
        attrs?.let {
            // Passes defStyle as the default style attribute so a theme can supply values not set
            // in XML.
            context.obtainStyledAttributes(it, Styleable.avatarView, defStyle, 0).apply {
                letter = getString(Styleable.avatarLetter)
                // Falls back to the default color, so attributes always yield a non-null color.
                color = ColorStateList.valueOf(getColor(Styleable.avatarColor, defaultColor))
                image = getDrawable(Styleable.avatarImage)
                icon = getDrawable(Styleable.avatarIcon)
                recycle()
            }
        }
    }
}

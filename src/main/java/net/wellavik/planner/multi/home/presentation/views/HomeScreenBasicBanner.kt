/*
 * A card view that inflates an image row into itself and exposes its title text, badge image and
 * close action as properties. Text and icon can also come from XML attributes, which the
 * constructor reads through those same properties. The layout is inflated lazily, the first time
 * the binding is touched.
 */
package net.wellavik.planner.multi.home.presentation.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import app.res.R
import app.ui.binding3.ImageRowBinding
import com.google.android.material.card.MaterialCardView
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener

class HomeScreenBasicBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.homeScreenCardStyle
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val viewBinding: ImageRowBinding by lazy {
        // Inflates the row directly into this card as its content.
        ImageRowBinding.inflate(LayoutInflater.from(context), this)
    }

    var onCloseClick: (() -> Unit)? = null
        set(value) {
            field = value
            // The listener goes on the binding's icon view, not the badge that the icon property
            // sets; each assignment replaces it, and assigning null leaves a listener that does
            // nothing.
            viewBinding.icon.setSafeOnClickListener {
                value?.invoke()
            }
        }

    var icon: Drawable?
        get() = viewBinding.badge.drawable
        set(value) = viewBinding.badge.setImageDrawable(value)

    /**
     * The getter never returns null: after setting null it returns an empty string.
     */
    var text: String?
        get() = viewBinding.title.text.toString()
        set(value) {
            viewBinding.title.text = value
        }

    init {
        // Views created from code pass no attributes, so nothing is read and the text and icon
        // stay unset.
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.HomeScreenBasicBanner, defStyleAttr, 0)
            text = typedArray.getString(R.styleable.HomeScreenBasicBanner_text)
            icon = typedArray.getDrawable(R.styleable.HomeScreenBasicBanner_icon)
            // Recycled only after both values are read.
            typedArray.recycle()
        }
    }
}

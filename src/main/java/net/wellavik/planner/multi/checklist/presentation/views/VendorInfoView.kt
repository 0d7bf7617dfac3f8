/*
 * Custom ConstraintLayout that shows a vendor card with an image, name, location, star rating and
 * review count. Each public property's setter writes straight into the inflated card views, so the
 * view keeps little state of its own. XML attributes are read once in init to set the card corners
 * and whether the rating row shows.
 */
package net.wellavik.planner.multi.checklist.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.withStyledAttributes
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.android.extensions.visibleOrGone
import app.binding3.RatingCardBinding
import resources.StyleableResources

class VendorInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated on first access and attached to this layout, so the first property set, including
     * from init, creates the child views.
     */
    private val viewBinding by lazy {
        RatingCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var imageUrl: String? = null
        set(value) {
            field = value
            viewBinding.image.loadUrl(field)
        }

    /**
     * Set only from XML; true rounds the card corners by 2.toPx(), and false makes them square.
     */
    private var hasCardRadius = false
        set(value) {
            field = value
            viewBinding.card.radius = if (value) 2.toPx().toFloat() else 0F
        }

    var enableRating = false
        set(value) {
            field = value
            viewBinding.container.visibleOrGone(field)
        }

    /**
     * With a five-star bar, 0.8 shows 4 stars, while null shows 0 stars and hides the subtitle;
     * numOfReviews also sets subtitle visibility, so whichever setter runs last decides it.
     */
    var rating: Float? = null
        set(value) {
            field = value
            viewBinding.subtitle.visibleOrGone(value != null)
            // The rating is a fraction, scaled to the number of stars of the bar
            viewBinding.ratingBar.rating = (value ?: 0F) * viewBinding.ratingBar.numStars
        }

    var numOfReviews: Int = 0
        set(value) {
            field = value
            viewBinding.subtitle.text = field.toString()
            viewBinding.subtitle.visibleOrGone(field > 0)
        }

    /**
     * Null hides the title, and the getter still returns a String after that, never null.
     */
    var location: String?
        get() = viewBinding.title.text.toString()
        set(value) {
            viewBinding.title.visibleOrGone(value != null)
            viewBinding.title.text = value
        }

    var name: String?
        get() = viewBinding.detail.text.toString()
        set(value) {
            viewBinding.detail.text = value
        }

    /**
     * Without attrs no setter runs, and the property initializers never call their setters, so the
     * card keeps its layout defaults.
     */
    init {
        attrs?.let {
            context.withStyledAttributes(it, StyleableResources.VendorInfoView, defStyleAttr, 0) {
                hasCardRadius = getBoolean(StyleableResources.VendorInfoView_hasCardRadius, hasCardRadius)
                enableRating = getBoolean(StyleableResources.VendorInfoView_enableRating, false)
            }
        }
    }
}

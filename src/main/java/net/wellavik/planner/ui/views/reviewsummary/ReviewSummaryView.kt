/*
 * A card showing an image, title, subtitle, star rating and review count, which can be set in code
 * or from XML attributes. Each setter stores its value and pushes it to the lazily inflated
 * binding. The accessibility description is built separately and only when updateInfoContainer is
 * called.
 */
package net.wellavik.planner.ui.views.reviewsummary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.res2.Styleable
import app.ui.binding2.FlexibleRatingCardBinding
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.visibleOrGone

class ReviewSummaryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AccessibleReviewSummary {

    /**
     * Inflation happens on first access, normally the first property set, so a view created
     * without attributes stays empty until then.
     */
    private val bindingLazy =
        lazy { FlexibleRatingCardBinding.inflate(LayoutInflater.from(context), this, true) }
    private val binding
        get() = bindingLazy.value

    var imageUrl: String? = null
        set(value) {
            field = value
            binding.image.loadUrl(value)
        }

    var title: String? = null
        set(value) {
            field = value
            binding.title.text = value
        }

    var subtitle: String? = null
        set(value) {
            field = value
            binding.subtitle.text = value
        }

    var rating: Float = 0f
        set(value) {
            field = value
            binding.ratingBar.rating = value
        }

    var count: Int = 0
        set(value) {
            field = value
            binding.count.apply {
                text = value.toString()
                // A count of zero or less hides the count label.
                visibleOrGone(value > 0)
            }
        }

    val titleView: View
        get() = binding.title

    var ratingModifiable: Boolean = true
        set(value) {
            field = value
            // A bar that is not modifiable becomes an indicator, so the user cannot change it.
            binding.ratingBar.setIsIndicator(!value)
        }

    init {
        if (attrs != null) {
            // Attributes that are missing fall back to no text, a rating and count of zero, and a
            // modifiable bar.
            val styledAtts = context.obtainStyledAttributes(attrs, Styleable.ReviewSummaryView, defStyleAttr, 0)
            title = styledAtts.getString(Styleable.ReviewSummaryView_title)
            subtitle = styledAtts.getString(Styleable.ReviewSummaryView_subtitle)
            rating = styledAtts.getFloat(Styleable.ReviewSummaryView_rating, 0f)
            count = styledAtts.getInt(Styleable.ReviewSummaryView_count, 0)
            ratingModifiable = styledAtts.getBoolean(Styleable.ReviewSummaryView_ratingModifiable, true)
            styledAtts.recycle()
        }
    }

    fun updateInfoContainer() {
        // Reads the stored values, so call it after the setters; later changes do not update the
        // description until it is called again.
        binding.card.setAccessibleDescription(title, subtitle, count, rating)
    }

}

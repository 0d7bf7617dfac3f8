/*
 * Binds vendor data onto a rating card through properties whose setters write straight into the
 * bound views. Text properties read their values back from the views, so after being set to null
 * they return an empty string rather than null.
 */
package net.wellavik.planner.ui.views.recommendedvendor

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding2.RatingCardBinding
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.visibleOrGone

class RecommendedVendorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = RatingCardBinding.inflate(LayoutInflater.from(context), this, true)

    var match: String?
        get() = binding.subtitle.text.toString()
        set(value) {
            // Null or empty text hides the subtitle instead of leaving a blank gap.
            binding.subtitle.visibleOrGone(!value.isNullOrEmpty())
            binding.subtitle.text = value
        }

    @SuppressLint("SetTextI18n")
    var counter: Int? = null
        set(value) {
            field = value
            binding.title.setText(value.toString())
        }

    var favourite: Boolean = false
        set(isFavourite) {
            field = isFavourite
            // The badge is shown only while favourite is true.
            binding.badge.visibleOrGone(field)
        }

    var title: String?
        get() = binding.reviewCount.text.toString()
        set(value) {
            binding.reviewCount.text = value
        }

    var location: String?
        get() = binding.price.text.toString()
        set(value) {
            binding.price.visibleOrGone(!value.isNullOrEmpty())
            binding.price.text = value
        }

    var rating: Float? = null
        set(value) {
            field = value
            // A null or zero rating hides the container. The value is multiplied by the star
            // count, so 0.8 on a five-star bar shows 4 stars.
            binding.container.visibleOrGone((field ?: 0f) > 0f)
            binding.ratingBar.rating = (field ?: 0f) * binding.ratingBar.numStars
        }

    var imageUrl:String? = null
    set(value) {
        field = value
        // Null keeps whatever image was loaded before.
        if(value != null) {
            binding.thumbnail.loadUrl(value)
        }
    }

}

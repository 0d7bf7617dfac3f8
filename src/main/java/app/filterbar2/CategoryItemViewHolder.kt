/*
 * View holder that fills an image-and-text card from a vendor item with image, title, caption and
 * a rating line. The raw score is scaled to a 0–5 value and shown in bold with the review count.
 */
package app.filterbar2

import android.text.SpannableStringBuilder
import androidx.core.text.bold
import androidx.recyclerview.widget.RecyclerView
import app.res.R
import app.search.vendor.SearchedVendorItemEntity
import app.ui.binding3.ImageTextCardBinding
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import kotlin.math.max

class CategoryItemViewHolder(
    val binding: ImageTextCardBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var imageUrl: String? = null
    private var rating: Float = 0f
    private var reviewCount: Int = 0

    /**
     * reviewCount is assigned before setRating because setRating builds the subtitle text from it.
     */
    fun SearchedVendorItemEntity.bind() {
        setImageUrl(imageUrl)
        setTitle(title)
        reviewCount = numReviews
        setRating(rating)
        setSubtitle(label)
        // The qualified rating is the scaled 0–5 value that setRating stored, not the item's raw
        // score.
        binding.subtitle.contentDescription = binding.subtitle.resources.getString(
            R.string.guest_list_talkback_dashboard_total_confimrmation_text,
            this@CategoryItemViewHolder.rating
        )
    }

    /**
     * For example, rating 4.3 with 12 reviews gives a bold "4.3" then " (12)". Zero or fewer
     * reviews returns null, which clears the subtitle.
     */
    fun buildRatingText(): SpannableStringBuilder? {
        val text = SpannableStringBuilder()
            .bold { append(rating.toString()) }
            .append(" ($reviewCount)")
        return if (reviewCount <= 0) null else text
    }

    fun setImageUrl(value: String?) {
        // A null URL clears the previous image.
        if (value == null) binding.image.setImageDrawable(null) else binding.image.loadUrl(value)
        this.imageUrl = value
    }

    fun setSubtitle(value: String?) {
        binding.caption.text = value
    }

    fun setRating(value: Float) {
        // Scales a 0-100 score to 0-5, truncated to one decimal and never negative
        this.rating = max((value * 5f / 100 * 10).toInt() / 10f, 0f)
        // For a score of 87, 87 × 5 / 100 × 10 = 43.5, and toInt gives 43, so the shown rating is
        // 4.3.
        binding.subtitle.text = buildRatingText()
        binding.icon.visibleOrInvisible(rating > 0f)
    }

    fun setTitle(text: String?) {
        binding.title.text = text
    }

}

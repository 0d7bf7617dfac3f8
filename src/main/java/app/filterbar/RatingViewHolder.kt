/*
 * Fills one rating card with an image, title, caption and a subtitle showing the rating with its
 * review count. bind feeds each setter in turn. The review count has to be stored before
 * setRating, because setRating rebuilds the subtitle from both fields. The converted rating kept
 * in the holder also feeds the accessibility description set at the end of bind.
 */
package app.filterbar

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.recyclerview.widget.RecyclerView
import app.res.R
import app.ui.binding3.ImageTextCardBinding
import ratings.RatingItem
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import kotlin.math.max

class RatingViewHolder(viewBinding: ImageTextCardBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    val binding: ImageTextCardBinding = viewBinding

    private var imageUrl: String? = null
    private var reviewCount: Int = 0
    private var rating: Float = 0F

    /**
     * Builds a label such as "4.3 (12)" with only the number in bold; with zero or negative
     * reviews it returns null, which clears the subtitle.
     */
    private fun buildRatingLabel(): SpannableStringBuilder? {
        val builder = SpannableStringBuilder()

        val boldStyleSpan = StyleSpan(Typeface.BOLD)

        val pos = builder.length
        builder.append("$rating")
        builder.setSpan(boldStyleSpan, pos, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        builder.append(" ($reviewCount)")

        return if (reviewCount > 0) builder else null
    }

    fun bind(item: RatingItem) {
        setImageUrl(item.imageUrl)
        setSubtitle(item.subtitle)
        setReviewCount(item.reviewCount)
        setRating(item.rating)
        setTitle(item.title)

        with(binding.subtitle) { contentDescription = resources.getString(R.string.cd_accessbility_rating, rating) }
    }

    fun setImageUrl(value: String?) {
        // A null url clears whatever image the recycled view already showed.
        if (value != null) binding.image.loadUrl(value) else binding.image.setImageDrawable(null)
        imageUrl = value
    }

    fun setTitle(value: String?) = with(binding.title) {
        text = value
    }

    private fun setReviewCount(value: Int) {
        reviewCount = value
    }

    fun setRating(rating: Float) = with(binding) {
        // Converts a 0-100 score to a 0-5 rating truncated to one decimal
        this@RatingViewHolder.rating = max((rating * 5F / ONE_HUNDRED * TEN).toInt() / TEN.toFloat(), 0F)
        subtitle.text = buildRatingLabel()
        // The icon shows only for a converted rating above 0, so a score of 1 (0.5 before
        // truncation, hence 0.0) hides it.
        icon.visibleOrInvisible(this@RatingViewHolder.rating > 0)
    }

    fun setSubtitle(value: String?) = with(binding.caption) {
        text = value
    }

    companion object {
        private const val TEN: Int = 10
        private const val ONE_HUNDRED: Int = 100
    }
}

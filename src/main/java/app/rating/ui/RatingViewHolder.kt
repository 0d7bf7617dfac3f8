/*
 * Shows one review-rating card. bind fills the caption, formatted summary, image, description and
 * link text from a ReviewEntity. The public setters let callers push each value on its own and
 * register callbacks for rating changes and link clicks. The caption set at construction from a
 * string resource is replaced on every bind.
 */
package app.rating.ui

import android.text.SpannableStringBuilder
import android.widget.RatingBar
import androidx.core.text.bold
import app.res.DimenIds
import app.res.StringIds
import app.ui.binding3.RatingItemBinding
import app.ui.skeleton.SkeletonViewHolder
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import review.ReviewEntity

@Suppress("TooManyFunctions")
class RatingViewHolder(
    private val binding: RatingItemBinding
) : SkeletonViewHolder(
    binding.root,
    binding.container,
    binding.root.resources.getDimensionPixelOffset(DimenIds.contentOffset)
) {

    private var onRatingChanged: ((Float) -> Unit)? = null
    private var onButtonClick: (() -> Unit)? = null
    private var imageUrl: String? = null

    init {
        setCaption(binding.root.context.getString(StringIds.ratingCaption))
    }

    fun bind(review: ReviewEntity) {
        setCaption(review.mainTitle)
        // The resume string is used as a format pattern, with the vendor minimum and maximum as
        // its arguments, and the result goes into the caption view.
        setTitle(
            review.resume.format(
                review.reviewVendorMin,
                review.reviewVendorMax
            )
        )
        setImageUrl(review.image)
        // A non-empty reviewTitle is shown alone in bold. Otherwise the text is title, a line
        // break, the vendor in bold and then a plain question mark, so title "Rate" and vendor
        // "Shop" give "Rate" on one line and "Shop?" on the next, with only "Shop" bold.
        setDescription(
            review.reviewTitle
                .takeIf { it.isNotEmpty() }
                ?.let { SpannableStringBuilder().bold { append(it) } }
                ?: SpannableStringBuilder()
                    .append(review.title)
                    .append('\n')
                    .bold { append(review.vendor) }
                    .append("?")
        )
        setButtonLabel(review.moreVendorsTitle)
    }

    fun setOnRatingChanged(value: ((Float) -> Unit)?) {
        // Each call replaces the bar's listener, and passing null leaves a listener in place that
        // does nothing.
        binding.ratingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            dispatchRatingChanged(value, ratingBar, rating, fromUser)
        }
        onRatingChanged = value
    }

    fun setOnButtonClick(value: (() -> Unit)?) {
        binding.link.setSafeOnClickListener { value?.invoke() }
        onButtonClick = value
    }

    fun setTitle(value: String?) {
        binding.caption.text = value
    }

    fun setButtonLabel(value: String?) {
        binding.link.text = value
    }

    fun setImageUrl(value: String?) {
        binding.image.loadUrl(value)
        imageUrl = value
    }

    fun setDescription(value: CharSequence?) {
        binding.title.text = value
    }

    /**
     * Only the rating is forwarded, and fromUser is not checked, so ratings set from code also
     * reach the callback.
     */
    private fun dispatchRatingChanged(
        invoke: ((Float) -> Unit)?,
        ratingBar: RatingBar?,
        rating: Float,
        fromUser: Boolean
    ) {
        invoke?.invoke(rating)
    }
}

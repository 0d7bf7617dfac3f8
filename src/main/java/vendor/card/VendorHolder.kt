/*
 * Exposes a rating card's views as properties whose setters write straight into the bound layout.
 * The text properties read back from their views. A non-null image URL is loaded. Each listener
 * setter stores its lambda and attaches a view listener that calls it. The review summary comes
 * from formatReviewText, which fills the resume format string with the min and max values and then
 * colours and bolds the min value's text.
 */
package vendor.card

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.RatingCardBinding
import app.gesture.ColorRes
import app.homescreen.CardState
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.design_system.extension.loadUrl

class VendorHolder(val viewBinding: RatingCardBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    var state: CardState = CardState.Idle
        set(value) {
            field = value
            // Every assignment is forwarded to the animator, including one that repeats the
            // current state.
            viewBinding.animator.setState(field)
        }

    var onButtonListener: (() -> Unit)? = null
        set(value) {
            field = value
            // The click handler reads the property at click time. After the listener is set to
            // null, the title stays clickable, but clicks do nothing.
            viewBinding.title.setOnClickListener {
                onButtonListener?.invoke()
            }
        }

    var onRatedListener: ((Int) -> Unit)? = null
        set(value) {
            field = value

            // The float rating is truncated, so 3.5 stars is reported as 3.
            viewBinding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
                onRatedListener?.invoke(rating.toInt())
            }
        }

    var imageUrl: String? = null
        set(value) {
            field = value
            // A null value loads nothing, so the image view keeps what it already shows.
            value?.let {
                viewBinding.image.loadUrl(it)
            }
        }

    var headline: String?
        get() = viewBinding.headline.text?.toString()
        set(value) {
            viewBinding.headline.text = value
        }

    var footer: String?
        get() = viewBinding.footer.text?.toString()
        set(value) {
            viewBinding.footer.text = value
        }

    var subtitle: String?
        get() = viewBinding.subtitle.text?.toString()
        set(value) {
            viewBinding.subtitle.apply {
                text = value
                // A null or empty subtitle hides the view.
                visibility = if (!value.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }

    // Hidden when empty; shown otherwise
    var description: String?
        get() = viewBinding.description.text?.toString()
        set(value) {
            viewBinding.description.text = value
            viewBinding.description.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    fun setAction(value: (() -> Unit)?) {
        viewBinding.actionView.setAction(value)
    }

    fun setReviewSummary(resume: String, reviewVendorMin: Int?, reviewVendorMax: Int?) {
        viewBinding.reviewSummary.apply {
            text = formatReviewText(
                resume,
                reviewVendorMin,
                reviewVendorMax,
                context.color(ColorRes.reviewHighlight)
            )
        }
    }

    companion object {

        /**
         * Formats the summary and highlights the first occurrence of the minimum value
         * (its text form, "null" included) when it is not at the start.
         */
        fun formatReviewText(
            resume: String,
            reviewVendorMin: Int?,
            reviewVendorMax: Int?,
            color: Int
        ): SpannableString {
            // Uses the default locale. The resume string must hold specifiers that accept Int?
            // values. Example: "From %d to %d" with 3 and 5 becomes "From 3 to 5".
            val reviewSummaryText =
                String.format(
                    resume,
                    reviewVendorMin,
                    reviewVendorMax
                )

            val spannable = SpannableString(reviewSummaryText)
            reviewVendorMin.let {
                // In the example, "3" is first found at index 5, so characters 5 up to 6 are
                // styled.
                val fromIndex = reviewSummaryText.indexOf(
                    string = it.toString(),
                    startIndex = 0,
                    ignoreCase = false
                )

                // A result of -1, meaning the text was not found, also falls through here, leaving
                // the text unstyled.
                if (fromIndex > 0) {
                    // Colour and bold cover the same range. With SPAN_EXCLUSIVE_EXCLUSIVE, text
                    // inserted at either edge is not styled.
                    spannable.setSpan(
                        ForegroundColorSpan(color), fromIndex,
                        fromIndex + it.toString().length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD), fromIndex,
                        fromIndex + it.toString().length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            return spannable
        }
    }


}

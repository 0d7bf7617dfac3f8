/*
 * Shows HTML in a text view. setHtml runs the injected formatter, then replaceBulletSpans swaps
 * bullet spans for gapped ones. When a callback is given, URL spans are then replaced with click
 * spans. Last, setHtml assigns the text and a shared movement method.
 */
package net.wellavik.libraries.android.classes.helpers.html

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import net.wellavik.libraries.android.extensions.dpToPx
import net.wellavik.libraries.android.extensions.getColorCompat
import net.wellavik.libraries.android.spans.UrlClickableSpan
import org.koin.core.KoinComponent
import org.koin.core.inject

class HtmlTextView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : BaseTextView(context, set, defStyleAttr), KoinComponent {

    /**
     * Margin in pixels: 16 dp times the display density, so 32 px at density 2. setHtml passes it
     * to the formatter.
     */
    var defaultMargin = 16 * resources.displayMetrics.density

    var removeTrailingWhiteSpace: Boolean = true
    /**
     * Resolved lazily through Koin on first use, so an HtmlFormatter must be registered before
     * setHtml runs.
     */
    private val htmlFormatter: HtmlFormatter by inject()
    var blackColor: Int = context.getColorCompat(android.R.color.black)
    var whiteColor: Int = context.getColorCompat(android.R.color.white)
    var onClickATagListener: OnClickATagListener? = null

    var clickableTableSpan: ClickableTableSpanListener? = null
    var drawTableLinkSpan: TableLinkSpanDrawer? = null

    /**
     * 8 dp and 16 dp converted to pixels with the same density scaling as defaultMargin.
     */
    var smallMargin = 8 * resources.displayMetrics.density
    var largeMargin = 16 * resources.displayMetrics.density


    /**
     * Replaces every BulletSpan that is not a PlainBulletSpan with a GapBulletSpan built from 3 dp
     * and 8 dp, over the same range. The cast requires the argument to also be Spannable, or it
     * throws ClassCastException.
     */
    fun replaceBulletSpans(spannedText: Spanned) {
        val spanneable = spannedText as Spannable
        val bulletSpans =
            spanneable.getSpans(
                0,
                spanneable.length,
                BulletSpan::class.java
            )
        for (span in bulletSpans) {
            if (span !is PlainBulletSpan) {
                val spanStart = spanneable.getSpanStart(span)
                val spanEnd = spanneable.getSpanEnd(span)
                // The old span's flags are dropped; each new span is inclusive at its start and
                // exclusive at its end.
                val spanFlags = Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                spanneable.removeSpan(span)
                spanneable.setSpan(
                    GapBulletSpan(
                        3.dpToPx(),
                        8.dpToPx()
                    ),
                    spanStart,
                    spanEnd,
                    spanFlags
                )
            }
        }
    }

    /**
     * Sets the html content to the textview using the [htmlFormatter]. This converts the html
     * into an android Spanned element and assigns it to self.
     *
     * @param html The content to parse as Html.
     * @param imgGetter A handler for fetching images from html content.
     * @param onUrlClicked Listener for the click events on the different urls of the spanneled string
     */
    fun setHtml(html: String, imgGetter: Html.ImageGetter?, onUrlClicked: ((url: String) -> Unit)?) {
        val formattedHtml = htmlFormatter.formatHtml(
            html,
            imgGetter,
            null,
            null,
            HtmlFormatterFactory(),
            defaultMargin,
            removeTrailingWhiteSpace
        )

        // A null result from the formatter leaves the current text and movement method untouched.
        formattedHtml?.apply {
            replaceBulletSpans(this)
            // valueOf returns the same object when it is already a SpannableString and otherwise
            // returns a copy.
            val spannedText = SpannableString.valueOf(this)
            val textLength = spannedText.length
            // With no callback, URL spans are left alone. Otherwise each URL span that has a url
            // is replaced by a UrlClickableSpan over the same range.
            spannedText.getSpans(0, textLength, URLSpan::class.java).forEach {
                onUrlClicked?.let { onClick ->
                    if (it.url != null) {
                        spannedText.setSpan(
                            UrlClickableSpan(
                                onClick,
                                it.url
                            ),
                            spannedText.getSpanStart(it),
                            spannedText.getSpanEnd(it),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Removing the old URLSpan leaves only the new click span on that range.
                        spannedText.removeSpan(it)
                    }
                }
            }
            text = this
            movementMethod = MovementMethodHolder.instance
        }
    }


    /**
     * Gives the formatter a-tag listeners whose onClickATag returns false for every click.
     */
    class HtmlFormatterFactory : HtmlFormatter.ClickATagListenerFactory {
        override fun createClickATagListener(): OnClickATagListener {
            return NoopOnClickATagListener()
        }

        class NoopOnClickATagListener : OnClickATagListener {
            override fun onClickATag(view: View?, href: String?, rel: String?): Boolean {
                return false
            }
        }
    }
}

/*
 * Extensions for TextView that give text and links one color, and that show HTML with its links
 * handled by UrlClickSpan instead of URLSpan.
 */
package app.text

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import app.survey2.UrlClickSpan
import androidx.core.text.HtmlCompat

/**
 * Works like setTextColor, but also setLinkTextColor.
 */
fun TextView.setTextColorAndLinks(color: Int) {
    setTextColor(color)
    setLinkTextColor(color)
}

/**
 * Shows [text] as HTML with clickable links, or hides the view when [text] is blank.
 */
fun TextView.setLinkedText(text: String?) {
    visibility = if (!text.isNullOrBlank()) View.VISIBLE else View.GONE
    // Null becomes an empty string, so fromHtml always gets text; the SpannableString wrapper is
    // what allows setSpan below.
    val messageSpannable = SpannableString(HtmlCompat.fromHtml(text ?: "", 0))
    messageSpannable.getSpans(0, messageSpannable.length, URLSpan::class.java).forEach { urlSpan ->
        val start = messageSpannable.getSpanStart(urlSpan)
        val end = messageSpannable.getSpanEnd(urlSpan)
        // The old span is removed and UrlClickSpan takes the same range and URL, so a tap goes to
        // UrlClickSpan.
        messageSpannable.removeSpan(urlSpan)
        messageSpannable.setSpan(
            UrlClickSpan(urlSpan.url),
            start,
            end,
            0
        )
    }
    setText(messageSpannable)
    isClickable = true
    linksClickable = true
    // Without LinkMovementMethod, taps on the spans would not reach them.
    movementMethod = LinkMovementMethod.getInstance()
}

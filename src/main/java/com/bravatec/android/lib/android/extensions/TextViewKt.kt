/*
 * Extension functions that rewrite a TextView's text as spannable content: strike-through
 * (optionally animated by a CountDownTimer), a clickable, bold or coloured range found with
 * indexOf, HTML with optional link interception, and underline, plus size, colour, visibility and
 * progress helpers. Most of them assign `text` anew. strikeText and the HTML helpers build from a
 * string, so spans set by an earlier call are dropped. Clickable spans only get taps once the
 * view's movementMethod is LinkMovementMethod, which applyStyleTo, styleWithAction and the HTML
 * helper install themselves.
 */
package com.bravatec.android.lib.android.extensions

import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat

import com.bravatec.android.lib.android.R
import com.bravatec.android.lib.android.spans.ExternalActionURLSpan

import com.github.razir.progressbutton.DrawableButton
import com.github.razir.progressbutton.hideProgress as hideButtonProgress
import com.github.razir.progressbutton.showProgress as showButtonProgress

/**
 * Strikes the text one character at a time over `duration` ms. With fill true the struck part
 * grows from the start; with fill false it shrinks. Null or empty text does nothing, and each call
 * starts its own timer. Example: duration 200 and 10 characters tick every 20 ms; after 100 ms,
 * textIndex = 100*10/200 = 5.
 */
fun TextView.animateStrike(
    fill: Boolean = true,
    duration: Long = 200L
) {
    text?.length?.also { length ->
        if (length > 0) {
            val millis = length.toLong()
            // Integer division gives 0 when the text is longer than the duration, for example 300
            // characters in 200 ms, so the interval is raised to 1 ms.
            val timer = object : CountDownTimer(duration, (duration / millis).coerceAtLeast(1L)) {
                override fun onTick(millisUntilFinished: Long) {
                    // Characters struck so far, capped at the text length
                    val textIndex =
                        ((duration - millisUntilFinished) * length / duration).toInt().let {
                            if (it > length) length else it
                        }
                    if (fill) strikeText(textIndex) else strikeText(length - textIndex)
                }

                override fun onFinish() {
                    // Ticks may not land exactly on the end, so the final state is set here: fully
                    // struck, or struck over zero characters.
                    if (fill) strikeText() else strikeText(0)
                }
            }.start()
        }
    }
}

fun TextView.applyStyleTo(
    stylableText: String,
    @ColorRes color: Int? = null,
    @StyleRes style: Int? = null,
    isUnderline: Boolean = false,
    isBold: Boolean = false,
    onActionClicked: (() -> Unit)? = null
) {
    // Copying the current text keeps the spans it already has; only the new ranges are added.
    val spannedText: Spannable = SpannableStringBuilder(text)
    // Only the first occurrence of the styled text gets the spans; if it is absent, nothing is
    // styled.
    val textStart = text.indexOf(stylableText)
    if (textStart < 0) return
    val textEnd = textStart + stylableText.length
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(textView: View) {
            // Cancels any deferred click or long press on the view, so it is not handled together
            // with the span's action.
            textView.cancelPendingInputEvents()
            onActionClicked?.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Runs on every draw of the span, so taps reach it once it has been drawn.
            movementMethod = LinkMovementMethod.getInstance()
            if (isBold) {
                ds.typeface = Typeface.DEFAULT_BOLD
            }
            ds.isUnderlineText = isUnderline
        }
    }
    spannedText.setSpan(
        clickableSpan,
        textStart,
        textEnd,
        spannedText.getSpanFlags(clickableSpan)
    )

    style?.also {
        spannedText.setSpan(TextAppearanceSpan(context, style), textStart, textEnd, SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    color?.also {
        spannedText.setSpan(ForegroundColorSpan(context.color(color)), textStart, textEnd, SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    text = spannedText
}

/**
 * By default it keeps the current typeface; passing bold false re-applies that typeface with
 * NORMAL style.
 */
fun TextView.bold(typeface: Typeface? = this.typeface, bold: Boolean = true) {
    setTypeface(typeface, if (bold) Typeface.BOLD else Typeface.NORMAL)
}

fun TextView.hideProgress(text: String? = null) {
    // The import alias makes this call reach the progressbutton library function rather than this
    // same-named extension.
    hideButtonProgress(text)
}

fun TextView.html(html: String?) {
    // A null argument clears the text.
    text = html?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
}

fun TextView.resizeText(size: Float) {
    // The size is in scaled pixels, so it follows the user's font-size setting.
    setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
}

fun TextView.showProgress(
    text: String? = null,
    tintColor: Int? = null,
    gravity: ProgressGravity = ProgressGravity.CENTER
) {
    showButtonProgress {
        buttonText = text
        // The library's progress colour is changed only when a tint is given, and the value is
        // passed as is.
        tintColor?.apply { progressColor = this }
        this.gravity = gravity.value
    }
}

/**
 * Rebuilds the text from its plain string, so all earlier spans are dropped. endPosition must lie
 * within 0..length or setSpan throws.
 */
fun TextView.strikeText(endPosition: Int = text.length) {
    text = SpannableString(this.text.toString()).apply {
        setSpan(StrikethroughSpan(), 0, endPosition, SPAN_INCLUSIVE_INCLUSIVE)
    }
}

/**
 * Makes the first occurrence of actionText clickable, together with everything after it up to the
 * end of fullText. If actionText is absent, fullText is shown without spans.
 */
fun TextView.styleWithAction(fullText: String, actionText: String, underLineAction: Boolean = false,
                             boldAction: Boolean = false, @StyleRes boldActionStyle: Int? = null,
                             onActionClicked: (() -> Unit)? = null) {
    movementMethod = LinkMovementMethod.getInstance()
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onActionClicked?.invoke()
            widget.invalidate()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = underLineAction
            if (boldAction) {
                boldActionStyle?.run {
                    // The style is read again on each draw. Font, size and colour are applied only
                    // when the style defines them.
                    context.obtainStyledAttributes(this, R.styleable.TextAppearance).apply {
                        getResourceId(R.styleable.TextAppearance_android_fontFamily, -1).takeIf { it != -1 }?.run {
                            ds.typeface = ResourcesCompat.getFont(context, this)
                        }
                        getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, -1).takeIf { it != -1 }?.run {
                            ds.textSize = toFloat()
                        }
                        if (hasValue(R.styleable.TextAppearance_android_textColor)) {
                            ds.color = getColor(R.styleable.TextAppearance_android_textColor, context.color(android.R.color.black))
                        }
                        // A TypedArray must be recycled once its values have been read.
                        recycle()
                    }
                }
                // This runs after the style's font family, so the final typeface is always
                // DEFAULT_BOLD. The style contributes only the size and colour.
                ds.typeface = Typeface.DEFAULT_BOLD
            }
        }
    }
    val actionIndex = fullText.indexOf(actionText)
    val spannedText: Spannable  = SpannableStringBuilder(fullText).apply {
        if (actionIndex >= 0) setSpan(clickableSpan, actionIndex, fullText.length, getSpanFlags(clickableSpan))
    }
    text = spannedText
}

/**
 * Bolds from the first occurrence of boldText to the end of fullText. The optional style supplies
 * the size; the typeface ends as DEFAULT_BOLD.
 */
fun TextView.styleWithBold(fullText: String, boldText: String, @ColorRes boldColor: Int? = null,
                             @StyleRes boldStyle: Int? = null) {
    val boldSpanStyle = object : StyleSpan(Typeface.BOLD) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            boldStyle?.run {
                context.obtainStyledAttributes(this, R.styleable.TextAppearance).apply {
                    getResourceId(R.styleable.TextAppearance_android_fontFamily, -1).takeIf { it != -1 }?.run {
                        ds.typeface = ResourcesCompat.getFont(context, this)
                    }
                    getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, -1).takeIf { it != -1 }?.run {
                        ds.textSize = toFloat()
                    }
                    recycle()
                }
            }
            ds.typeface = Typeface.DEFAULT_BOLD
        }
    }
    val actionIndex = fullText.indexOf(boldText)
    val spannedText: Spannable  = SpannableStringBuilder(fullText).apply {
        if (actionIndex >= 0) {
            setSpan(boldSpanStyle, actionIndex, fullText.length, getSpanFlags(boldSpanStyle))
            // The colour span covers the same range and is added only when a colour resource is
            // given.
            boldColor?.also { setSpan(ForegroundColorSpan(context.color(it)), actionIndex, fullText.length, SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
    }
    text = spannedText
}

fun TextView.textColor(@ColorRes colorResId: Int) {
    context?.let {
        setTextColor(context.color(colorResId))
    }
}

/**
 * A null or empty value hides the view; any other text shows it.
 */
fun TextView.textOrGone(value: String?) {
    text = value
    visibleOrGone(text?.isNotEmpty() == true)
}

// Underlines the whole text; without underline the current text is kept as it is
fun TextView.underline(underline: Boolean = true) {
    text = text.takeUnless { underline } ?: SpannableString(text).apply {
        setSpan(UnderlineSpan(), 0, length, 0)
    }
}

fun TextView.html(value: String, onUrlClick: ((String) -> Unit)? = null) {
    // HTML collapses plain newlines, so they are turned into <br> to keep the line breaks.
    val htmlText = value.replace("\n","<br>")
    val textHtml = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
    // Gives a mutable copy, so spans can be replaced in it.
    val urlText = SpannableString.valueOf(textHtml)
    val urlSpans = urlText.getSpans(0, urlText.length, URLSpan::class.java)

    // With a callback, each link span is replaced over the same range by ExternalActionURLSpan
    // with the same url. Without one, the link spans stay as they are.
    urlSpans.forEach { urlSpan ->
        onUrlClick?.also {
            val actionUrl = urlSpan.url
            val externalActionURLSpan = ExternalActionURLSpan(onUrlClick, actionUrl)
            urlText.setSpan(externalActionURLSpan, urlText.getSpanStart(urlSpan), urlText.getSpanEnd(urlSpan), SPAN_EXCLUSIVE_EXCLUSIVE)
            urlText.removeSpan(urlSpan)
        }
    }

    val updatedUrlSpans = urlText.getSpans(0,urlText.length, URLSpan::class.java)
    // The movement method is installed only when some URLSpan-typed span is still present.
    if (updatedUrlSpans.isNotEmpty()) movementMethod = LinkMovementMethod.getInstance()

    text = urlText
}

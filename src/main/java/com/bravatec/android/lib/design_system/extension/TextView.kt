/*
 * TextView helpers for styled text: styleWithAction makes the tail of a sentence tappable and
 * styled, textOrGone hides empty text, and bold and underline restyle the current text.
 */
package com.bravatec.android.lib.design_system.extension

import android.content.res.TypedArray
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import com.bravatec.android.lib.design_system.R

inline fun TextView.styleWithAction(
    fullText: String,
    actionText: String,
    underLineAction: Boolean = true,
    boldAction: Boolean = true,
    @ColorRes boldColor: Int? = R.color.color_primary,
    @StyleRes boldStyle: Int? = R.style.GPText_Callout,
    noinline onActionClicked: (() -> Unit)? = null
) {
    // LinkMovementMethod is what routes taps to the ClickableSpan; without it onClick never fires.
    movementMethod = LinkMovementMethod.getInstance()

    val clickableSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onActionClicked?.invoke()
            widget.invalidate()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = underLineAction
            if (boldAction) {
                if (boldStyle != null) {
                    // The -1 default marks an attribute the style does not define, in which case
                    // the paint keeps its font or size.
                    val arr: TypedArray =
                        context.obtainStyledAttributes(boldStyle, R.styleable.TextAppearance)
                    arr.getResourceId(R.styleable.TextAppearance_android_fontFamily, -1)
                        .let { if (it == -1) null else it }
                        ?.let { ds.typeface = ResourcesCompat.getFont(context, it) }
                    arr.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, -1)
                        .let { if (it == -1) null else it }
                        ?.let { ds.textSize = it.toFloat() }

                    arr.recycle()
                }
                // This runs after the style's font is read, so the paint draws with the default
                // bold typeface.
                ds.typeface = Typeface.DEFAULT_BOLD
            }
        }
    }

    // The span starts at the first match of actionText and runs to the end of fullText: for "Read
    // the terms" with "terms" it covers 9 to 14.
    val indexOf = fullText.indexOf(actionText)
    val indexOfLength = fullText.length

    val span = SpannableStringBuilder(fullText)
    span.setSpan(clickableSpan, indexOf, indexOfLength, span.getSpanFlags(clickableSpan))
    boldColor?.let { span.setSpan(ForegroundColorSpan(context.color(it)), fullText.indexOf(actionText),
        fullText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    ) }

    text = span
}

fun TextView.textOrGone(value: String?) {
    this.text = value
    // Gone for null or empty values, visible otherwise.
    visibleOrGone(this.text?.isNotEmpty() ?: false)
}

fun TextView.bold(typeface: Typeface? = getTypeface(), bold: Boolean = true) {
    val tyface = if(bold) Typeface.BOLD else Typeface.NORMAL
    // Passing the style to setTypeface as well lets TextView fake bold when the typeface has no
    // bold variant.
    setTypeface(Typeface.create(typeface, tyface), tyface)
}

fun TextView.underline(underline: Boolean = true) {
    // A null start means underline: the whole current text is wrapped with one UnderlineSpan; with
    // false the current text is set back unchanged.
    var text: CharSequence? = if(underline) null else this.text
    if(text == null) {
        text = SpannableString(this.text)
        text.setSpan(UnderlineSpan(), 0, length(), 0)
    }
    setText(text)
}

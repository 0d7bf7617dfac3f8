/*
 * Fills TextViews with wedding profile fields and shows a string-resource placeholder whenever a
 * value is null or empty. Each setter picks a branch from its inputs, then sets the text along
 * with color, paint flags, spans or a start icon. Paint flags and color stay on a reused TextView,
 * so the value branches clear the underline bit that the placeholder branches set. Couple names go
 * through formatName, so only each person's first word is shown.
 */
package app.ui.helpers

import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import app.gesture.ColorRes
import app.gesture.DrawableIds
import app.gesture.StringResources
import com.bravatec.android.lib.android.extensions.color

/**
 * substringBefore returns the whole text when it has no space, so "Anna Maria" gives "Anna" and
 * "Anna" stays "Anna"; a leading space gives an empty string.
 */
fun formatName(text: String?): String? {
    // Null input gives null output; only non-null text is cut before its first space.
    return if (text != null) text.substringBefore(" ", text) else null
}

/**
 * The vendor name from search wins over the stored venue name, and TextUtils.isEmpty treats null
 * and "" alike. Paint flags are left untouched here.
 */
fun setVenueName(
    textView: TextView,
    vendorFromSearchName: String?,
    weddingVenueName: String?
): Unit {
    if (TextUtils.isEmpty(vendorFromSearchName) && TextUtils.isEmpty(weddingVenueName)) {
        textView.text = textView.context.resources.getString(StringResources.venueNamePlaceholder)
        textView.setTextColor(textView.context.color(ColorRes.placeholderText))
    } else if (TextUtils.isEmpty(vendorFromSearchName)) {
        textView.text = weddingVenueName
        textView.setTextColor(textView.context.color(ColorRes.defaultText))
    } else {
        textView.text = vendorFromSearchName
        textView.setTextColor(textView.context.color(ColorRes.defaultText))
    }
}

fun setCoupleNames(textView: TextView, inputUserName: String?, inputPartnerName: String?): Unit {
    // If either name is missing, the format resource builds the line with a placeholder for each
    // missing name. For example, user "Anna Maria" with a null partner fills the format with
    // "Anna" and the partner placeholder. Color and paint flags stay unchanged in this branch.
    if (inputUserName.isNullOrEmpty() || inputPartnerName.isNullOrEmpty()) {

        val res = textView.context.resources
        val placeholderUser = res.getString(StringResources.userNamePlaceholder)
        val placeholderPartner = res.getString(StringResources.partnerNamePlaceholder)

        val coupleNameUser = if (!inputUserName.isNullOrEmpty()) formatName(inputUserName) else placeholderUser
        val coupleNamePartner = if (!inputPartnerName.isNullOrEmpty()) formatName(inputPartnerName) else placeholderPartner

        textView.text = res.getString(StringResources.coupleNamesFormat, coupleNameUser, coupleNamePartner)
    } else {
        // With both names present, the line is built in code as "first & first" rather than from
        // the format resource.
        textView.text = "${formatName(inputUserName)} & ${formatName(inputPartnerName)}"
        // ANDing with the complement clears only the underline bit, and LINEAR_TEXT_FLAG is then
        // added; all other flags are kept.
        textView.paintFlags = (textView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv())
        textView.paintFlags = (textView.paintFlags or Paint.LINEAR_TEXT_FLAG)
    }
}

fun setWeddingDate(textView: TextView, weddingDate: String?): Unit {
    // The date string is shown exactly as given, with no parsing; only a null or empty value
    // selects the underlined, link-colored placeholder.
    if (weddingDate.isNullOrEmpty()) {
        textView.setTextColor(textView.context.color(ColorRes.linkText))
        textView.text = textView.context.resources.getString(StringResources.weddingDatePlaceholder)
        textView.paintFlags = (textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
    } else {
        textView.setTextColor(textView.context.color(ColorRes.defaultText))
        textView.text = weddingDate
        textView.paintFlags = (textView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv())
        textView.paintFlags = (textView.paintFlags or Paint.LINEAR_TEXT_FLAG)
    }
}

fun setCoupleNamesHighlighted(
    textView: TextView,
    inputUserName: String?,
    inputPartnerName: String?,
    titleTextColor: Int
): Unit {
    // Uses the same naming rules as setCoupleNames, but each placeholder inside the formatted line
    // gets an underline and a color span.
    if (inputUserName.isNullOrEmpty() || inputPartnerName.isNullOrEmpty()) {

        val res = textView.context.resources
        val placeholderUser = res.getString(StringResources.userNamePlaceholder)
        val placeholderPartner = res.getString(StringResources.partnerNamePlaceholder)

        val coupleNameUser = if (!inputUserName.isNullOrEmpty()) formatName(inputUserName) else placeholderUser
        val coupleNamePartner =
            if (!inputPartnerName.isNullOrEmpty()) formatName(inputPartnerName) else placeholderPartner

        val coupleNameFormat = res.getString(StringResources.coupleNamesFormat, coupleNameUser, coupleNamePartner)
        val coupleNameSpan = SpannableStringBuilder(coupleNameFormat)

        // Falls back to the given value when it cannot be resolved as a color resource
        val textHighlightedColor = try {
            textView.context.color(titleTextColor)
        } catch (t: Throwable) {
            titleTextColor
        }

        if (coupleNameUser == placeholderUser) {
            // The span covers the first match of the placeholder in the formatted text. With a
            // formatted line "Anna & Partner" and placeholder "Partner", start is 7 and end is 14.
            // The format resource must contain the placeholder verbatim, because otherwise indexOf
            // yields -1.
            val start = coupleNameFormat.indexOf(coupleNameUser)
            val end = start + coupleNameUser.length
            coupleNameSpan.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            coupleNameSpan.setSpan(
                ForegroundColorSpan(textHighlightedColor),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // This is checked separately from the user name, so both placeholders are styled when both
        // names are missing.
        if (coupleNamePartner == placeholderPartner) {
            val start = coupleNameFormat.indexOf(coupleNamePartner)
            val end = start + coupleNamePartner.length
            coupleNameSpan.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            coupleNameSpan.setSpan(
                ForegroundColorSpan(textHighlightedColor),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        textView.text = coupleNameSpan
    } else {
        textView.text = "${formatName(inputUserName)} & ${formatName(inputPartnerName)}"
        textView.paintFlags = (textView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv())
        textView.paintFlags = (textView.paintFlags or Paint.LINEAR_TEXT_FLAG)
    }
}

fun setWeddingVenue(textView: TextView, weddingVenueName: String?) {
    // Follows the same pattern as setWeddingDate: an empty value gives the underlined placeholder,
    // and a real value gets the default color with the underline cleared.
    if (weddingVenueName.isNullOrEmpty()) {
        textView.setTextColor(textView.context.color(ColorRes.linkText))
        textView.text = textView.context.resources.getString(StringResources.weddingVenuePlaceholder)
        textView.paintFlags = (textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
    } else {
        textView.setTextColor(textView.context.color(ColorRes.defaultText))
        textView.text = weddingVenueName
        textView.paintFlags = (textView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv())
        textView.paintFlags = (textView.paintFlags or Paint.LINEAR_TEXT_FLAG)
    }
}

fun setWebsite(textView: TextView, websiteTitle: String?, websiteHighlighted: Boolean?, websiteUrl: String?) {
    // The link color applies in every case, and the text is chosen independently of the
    // underline-and-icon styling.
    textView.setTextColor(textView.context.color(ColorRes.linkText))

    if (websiteUrl.isNullOrEmpty()) {
        textView.text = textView.context.resources.getString(StringResources.websitePlaceholder)
    } else {
        textView.text = if (websiteTitle.isNullOrEmpty()) websiteUrl else websiteTitle
    }

    // Comparing with true makes a null flag act as false. Highlighted text drops the underline and
    // all compound drawables; otherwise the text is underlined and the website icon is placed on
    // the left.
    if (true == websiteHighlighted) {
        textView.paintFlags = (textView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv())
        textView.paintFlags = (textView.paintFlags or Paint.LINEAR_TEXT_FLAG)
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    } else {
        textView.paintFlags = (textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        textView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.websiteIcon, 0, 0, 0)
    }
}

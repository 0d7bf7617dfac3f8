/*
 * Copies a TextStyle's attributes onto an Android text paint and returns, as a smaller style, the
 * parts it leaves off the paint. applyTextStyle sets the size first, because Em sizes and Sp
 * letter spacing are both worked out from the paint's current size. It then sets the typeface,
 * locales, font features, geometric transform, color, shadow, decoration, draw style, motion and
 * letter spacing. It ends by passing letter spacing, background and baseline shift to
 * textSpanStyle.
 */
package app.text3

import android.graphics.Paint as AndroidPaint
import android.graphics.Typeface
import android.os.Build
import font.FontFamily
import font.FontStyle
import font.FontSynthesis
import font.FontWeight
import geometry.Size
import graphics.Color
import locale.AppLocale
import locale.AppLocaleList
import text.TextStyle
import textpaint.AndroidTextPaint
import textstyle.BaselineShift
import textstyle.TextGeometricTransform
import textstyle.TextMotion
import unit.Density
import unit.TextUnit
import unit.TextUnitType

internal fun applyTextStyle(
    paint: AndroidTextPaint,
    style: TextStyle,
    typefaceProvider: (FontFamily?, FontWeight?, FontStyle, FontSynthesis) -> Typeface,
    density: Density,
    requiresLetterSpacing: Boolean
): TextStyle? {
    // Sp is converted to pixels through density, while Em multiplies the paint's current size: 2em
    // on a 14px paint gives 28px. Any other unit type leaves the size unchanged.
    when (style.fontSize.type) {
        TextUnitType.Sp -> paint.textSize = density.toPx(style.fontSize)
        TextUnitType.Em -> paint.textSize = paint.textSize * style.fontSize.value
    }
    // A style that sets only font synthesis does not trigger this. An unset weight falls back to
    // normal, an unset style to normal and unset synthesis to all.
    if (style.hasFontAttributes()) {
        val fontFamily = style.fontFamily
        val weight = style.fontWeight ?: FontWeight.normal
        val fontStyleValue = FontStyle(style.fontStyle?.value ?: FontStyle.normal.value)
        val fontSynthesisValue = FontSynthesis(style.fontSynthesis?.value ?: FontSynthesis.all.value)
        paint.typeface = typefaceProvider(
            fontFamily,
            weight,
            fontStyleValue,
            fontSynthesisValue
        )
    }
    val localeList = style.localeList
    // An empty list leaves the paint's locale untouched.
    if (localeList != null && localeList != AppLocaleList.empty) {
        // API 24 and later take the whole list, while older versions take only the first locale.
        if (Build.VERSION.SDK_INT >= 24) {
            AppLocaleApi24.setTextLocales(paint, localeList)
        } else {
            paint.setTextLocale(
                (if (localeList.isEmpty()) AppLocale.fallback else localeList[0]).toPlatformLocale()
            )
        }
    }
    if (style.fontFeatureSettings != null && style.fontFeatureSettings != "") {
        paint.setFontFeatureSettings(style.fontFeatureSettings)
    }
    val geometricTransform = style.textGeometricTransform
    // Scale multiplies and skew adds to the paint's existing values, so a scaleX of 1.5 on a paint
    // already at 2.0 gives 3.0.
    if (geometricTransform != null && geometricTransform != TextGeometricTransform.none) {
        paint.textScaleX = paint.textScaleX * geometricTransform.scaleX
        paint.textSkewX = paint.textSkewX + geometricTransform.skewX
    }
    paint.setColor(style.color)
    paint.setShadow(style.shadow, Size.unspecified, style.shadowOffset)
    paint.setTextDecoration(style.textDecoration)
    paint.setDrawStyle(style.drawStyle)
    paint.setTextMotion(style.textMotion)
    // Sp spacing is divided by size times scale to turn it into ems: 2px at textSize 20 and scaleX
    // 1 gives 0.1. A zero divisor skips the call, and Em values pass straight through.
    when (style.letterSpacing.type) {
        TextUnitType.Sp -> {
            if (style.letterSpacing.value != 0.0f) {
                val letterSpacingPx = paint.textSize * paint.textScaleX
                val letterSpacing = density.toPx(style.letterSpacing)
                if (letterSpacingPx != 0.0f) {
                    paint.setLetterSpacing(letterSpacing / letterSpacingPx)
                }
            }
        }

        TextUnitType.Em -> paint.setLetterSpacing(style.letterSpacing.value)
    }
    return textSpanStyle(style.letterSpacing, requiresLetterSpacing, style.background, style.baselineShift)
}

/**
 * A zero radius becomes Float.MIN_VALUE, the smallest positive float, so the result is never zero.
 */
internal fun nonZeroBlurRadius(blurRadius: Float): Float =
    if (blurRadius == 0.0f) Float.MIN_VALUE else blurRadius

internal fun textSpanStyle(
    letterSpacing: TextUnit,
    requiresLetterSpacing: Boolean,
    background: Color,
    baselineShift: BaselineShift?
): TextStyle? {
    // Only nonzero Sp spacing, and only when the caller asks for it, is kept. Em spacing is never
    // returned here.
    val hasLetterSpacing =
        requiresLetterSpacing &&
            letterSpacing.type == TextUnitType.Sp &&
            letterSpacing.value != 0.0f
    val hasBackground = background != Color.unspecified && background != Color.transparent
    val hasBaselineShift = baselineShift != null && baselineShift != BaselineShift.none
    // Returns null when nothing is left. Otherwise only the kept fields are set and the rest stay
    // unspecified or null.
    if (!hasLetterSpacing && !hasBackground && !hasBaselineShift) return null
    return TextStyle(
        letterSpacing = if (hasLetterSpacing) letterSpacing else TextUnit.Unspecified,
        baselineShift = if (hasBaselineShift) baselineShift else null,
        background = if (hasBackground) background else Color.unspecified
    )
}

/**
 * Size, synthesis and the other attributes do not count toward this check.
 */
internal fun TextStyle.hasFontAttributes(): Boolean =
    fontFamily != null || fontStyle != null || fontWeight != null

/**
 * A null motion is treated as static. The subpixel flag is set or cleared to match the motion.
 * Linear adds the linear flag and turns hinting off, FontHinting turns hinting on, and None turns
 * it off. No branch clears the linear flag.
 */
internal fun AndroidTextPaint.applyTextMotion(textMotion: TextMotion?) {
    val effectiveTextMotion = textMotion ?: TextMotion.static
    flags =
        if (effectiveTextMotion.subpixelTextPositioning) {
            flags or AndroidPaint.SUBPIXEL_TEXT_FLAG
        } else {
            flags and AndroidPaint.SUBPIXEL_TEXT_FLAG.inv()
        }
    when (effectiveTextMotion.linearity) {
        TextMotion.Linearity.Linear -> {
            flags = flags or AndroidPaint.LINEAR_TEXT_FLAG
            hinting = AndroidPaint.HINTING_OFF
        }

        TextMotion.Linearity.FontHinting -> {
            // The flags are only read here, not changed.
            flags
            hinting = AndroidPaint.HINTING_ON
        }

        TextMotion.Linearity.None -> {
            flags
            hinting = AndroidPaint.HINTING_OFF
        }

        else -> flags
    }
}

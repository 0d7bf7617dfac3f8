/*
 * Draws a string with optional overrides for color, size, font, spacing, decoration, alignment,
 * line height and line limits, and merges them into a text style before handing off to a
 * lower-level text composable. Two bitmasks, dirty and dirty1, hold a two-bit field per argument,
 * built from the caller's flags and the defaults mask. When every field permits it, the call skips
 * and reuses its previous arguments. Otherwise defaults are resolved, the color falls back through
 * the style and a composition local, and the flags are repacked for the callee. A restart lambda
 * re-invokes Text with the resolved values.
 */
package app.ui.appbar

import androidx.compose.ui.e_2
import g3.d0_2
import g3.h0_2
import j2.t1_2
import app.ui.appbar.f_2
import q1.f2_2
import q1.j2_2
import q1.l3_2
import q1.m_2
import q1.p_2

/**
 * Draws [text] with the given attributes merged into [style]. Bits of [defaults] mark the
 * arguments whose default value is used; [changed] and [changed1] carry the change flags
 * of the arguments.
 */
fun Text(
    text: String,
    modifier: e_2?,
    color: Long,
    fontSize: Long,
    fontStyle: l3.x_2?,
    fontWeight: l3.c0_2?,
    fontFamily: l3.l_2?,
    letterSpacing: Long,
    textDecoration: r3.k_2?,
    textAlign: r3.j_2?,
    lineHeight: Long,
    overflow: Int,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    onTextLayout: ((d0_2) -> Unit)?,
    style: h0_2?,
    composer: m_2,
    changed: Int,
    changed1: Int,
    defaults: Int
) {
    // dirty covers text through textAlign in two-bit fields starting at bit 1, and dirty1 covers
    // lineHeight through style the same way; bit 0 of changed stays separate.
    var dirty = changed
    var dirty1 = changed1
    // Every later check, group call and the restart registration go through this returned composer
    // rather than the composer argument.
    val currentComposer = composer.i(-2055108902)
    // The same pattern repeats for each argument: a defaulted argument forces both bits of its
    // field (here 6); otherwise, if the caller left the field zero, a composer check of the value
    // picks the low bit or the high bit. Example: changed=0, defaults=0 and a true check give
    // dirty=4.
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (currentComposer.S(text)) 4 else 2) or changed
    }
    val modifierDefault = defaults and 2
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (currentComposer.S(modifier)) 32 else 16)
    }
    val colorDefault = defaults and 4
    if (colorDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (currentComposer.e(color)) 256 else 128)
    }
    val fontSizeDefault = defaults and 8
    if (fontSizeDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (currentComposer.e(fontSize)) 2048 else 1024)
    }
    val fontStyleDefault = defaults and 0x10
    if (fontStyleDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (currentComposer.S(fontStyle)) 16384 else 8192)
    }
    val fontWeightDefault = defaults and 0x20
    if (fontWeightDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (currentComposer.S(fontWeight)) 131072 else 65536)
    }
    val fontFamilyDefault = defaults and 0x40
    if (fontFamilyDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (currentComposer.S(fontFamily)) 1048576 else 524288)
    }
    val letterSpacingDefault = defaults and 0x80
    if (letterSpacingDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (currentComposer.e(letterSpacing)) 8388608 else 4194304)
    }
    val textDecorationDefault = defaults and 0x100
    if (textDecorationDefault != 0) {
        dirty = dirty or 0x6000000
    } else if ((0x6000000 and changed) == 0) {
        dirty = dirty or (if (currentComposer.S(textDecoration)) 67108864 else 33554432)
    }
    val textAlignDefault = defaults and 0x200
    if (textAlignDefault != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (currentComposer.S(textAlign)) 536870912 else 268435456)
    }
    val lineHeightDefault = defaults and 0x400
    if (lineHeightDefault != 0) {
        // This starts from changed1, which still equals dirty1 at this point, so it is the same as
        // or-ing into dirty1.
        dirty1 = changed1 or 6
    } else if ((changed1 and 6) == 0) {
        dirty1 = changed1 or (if (currentComposer.e(lineHeight)) 4 else 2)
    }
    val overflowDefault = defaults and 0x800
    if (overflowDefault != 0) {
        dirty1 = dirty1 or 0x30
    } else if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or (if (currentComposer.d(overflow)) 32 else 16)
    }
    val softWrapDefault = defaults and 0x1000
    if (softWrapDefault != 0) {
        dirty1 = dirty1 or 0x180
    } else if ((changed1 and 0x180) == 0) {
        dirty1 = dirty1 or (if (currentComposer.a(softWrap)) 256 else 128)
    }
    val maxLinesDefault = defaults and 0x2000
    if (maxLinesDefault != 0) {
        dirty1 = dirty1 or 0xc00
    } else if ((changed1 and 0xc00) == 0) {
        dirty1 = dirty1 or (if (currentComposer.d(maxLines)) 2048 else 1024)
    }
    val minLinesDefault = defaults and 0x4000
    if (minLinesDefault != 0) {
        dirty1 = dirty1 or 0x6000
    } else if ((changed1 and 0x6000) == 0) {
        dirty1 = dirty1 or (if (currentComposer.d(minLines)) 16384 else 8192)
    }
    val onTextLayoutDefault = defaults and 0x8000
    if (onTextLayoutDefault != 0) {
        dirty1 = dirty1 or 0x30000
    } else if ((changed1 and 0x30000) == 0) {
        dirty1 = dirty1 or (if (currentComposer.G(onTextLayout)) 131072 else 65536)
    }
    // The style field has no default-only branch: it is filled only when the caller left it zero,
    // and a defaulted style always takes 524288, the low bit, with no composer check.
    if ((changed1 and 0x180000) == 0) {
        dirty1 = dirty1 or (if ((defaults and 0x10000) == 0 && currentComposer.S(style)) 1048576 else 524288)
    }
    // The actual values are what gets drawn and what the restart lambda passes on; the primitives
    // start as the arguments, and the rest are assigned on every branch below.
    var actualColor = color
    var actualFontSize = fontSize
    var actualLetterSpacing = letterSpacing
    var actualLineHeight = lineHeight
    var actualOverflow = overflow
    var actualSoftWrap = softWrap
    var actualMaxLines = maxLines
    var actualMinLines = minLines
    val actualModifier: e_2?
    val actualFontStyle: l3.x_2?
    val actualFontWeight: l3.c0_2?
    val actualFontFamily: l3.l_2?
    val actualTextDecoration: r3.k_2?
    val actualTextAlign: r3.j_2?
    val actualOnTextLayout: ((d0_2) -> Unit)?
    val actualStyle: h0_2?
    if ((dirty and 0x12492493) == 306783378 && (0x92493 and dirty1) == 599186 && currentComposer.j()) {
        // Nothing changed: skip and keep the previous arguments
        currentComposer.M()
        // The skip test above checks only the low bit of each field plus bit 0: a field at 2 or 6
        // permits skipping, a field at 4 prevents it, and the target value requires bit 0 to be
        // clear.
        actualModifier = modifier
        actualFontStyle = fontStyle
        actualFontWeight = fontWeight
        actualFontFamily = fontFamily
        actualTextDecoration = textDecoration
        actualTextAlign = textAlign
        actualOnTextLayout = onTextLayout
        actualStyle = style
    } else {
        // On this path the H call is closed by the w call once defaults are resolved.
        currentComposer.H()
        // The restart lambda below passes changed with bit 0 set; then, unless the O check is
        // true, the arguments are already resolved and defaults are not applied again.
        if ((changed and 1) != 0 && !currentComposer.O()) {
            currentComposer.M()
            if ((defaults and 0x10000) != 0) {
                // Clears bits 19 to 21 of dirty1, the style field, because with the style
                // defaulted the value in use is not the argument whose flags were recorded.
                dirty1 = dirty1 and 0x380000.inv()
            }
            actualModifier = modifier
            actualFontStyle = fontStyle
            actualFontWeight = fontWeight
            actualFontFamily = fontFamily
            actualTextDecoration = textDecoration
            actualTextAlign = textAlign
            actualOnTextLayout = onTextLayout
            actualStyle = style
        } else {
            // Defaulted arguments are resolved here: softWrap becomes true, maxLines Int.MAX_VALUE
            // and minLines 1, and the defaulted font, decoration, alignment and callback arguments
            // become null.
            actualModifier = if (modifierDefault != 0) e_2.a_5 else modifier
            if (colorDefault != 0) {
                actualColor = t1_2.b.i()
            }
            if (fontSizeDefault != 0) {
                actualFontSize = s3.x_2.b.a()
            }
            actualFontStyle = if (fontStyleDefault != 0) null else fontStyle
            actualFontWeight = if (fontWeightDefault != 0) null else fontWeight
            actualFontFamily = if (fontFamilyDefault != 0) null else fontFamily
            if (letterSpacingDefault != 0) {
                actualLetterSpacing = s3.x_2.b.a()
            }
            actualTextDecoration = if (textDecorationDefault != 0) null else textDecoration
            actualTextAlign = if (textAlignDefault != 0) null else textAlign
            if (lineHeightDefault != 0) {
                actualLineHeight = s3.x_2.b.a()
            }
            if (overflowDefault != 0) {
                actualOverflow = r3.u_2.a.a()
            }
            if (softWrapDefault != 0) {
                actualSoftWrap = true
            }
            if (maxLinesDefault != 0) {
                actualMaxLines = Int.MAX_VALUE
            }
            if (minLinesDefault != 0) {
                actualMinLines = 1
            }
            actualOnTextLayout = if (onTextLayoutDefault != 0) null else onTextLayout
            if ((defaults and 0x10000) != 0) {
                // The style comes from LocalTextStyle only when its defaults bit is set, so an
                // explicit style always wins.
                actualStyle = currentComposer.D(LocalTextStyle)
                dirty1 = dirty1 and 0x380000.inv()
            } else {
                actualStyle = style
            }
        }
        currentComposer.w()
        if (p_2.I()) {
            p_2.U(-2055108902, dirty, dirty1, "androidx.compose.material3.Text (Text.kt:109)")
        }
        // Each C call is closed by an R, the nested one inside the else and the outer one right
        // after the if/else, so both paths stay balanced.
        currentComposer.C(79582827)
        val colorCompanion = t1_2.b
        val textColor: Long
        // A color equal to t1_2.b.i(), the same value the color default assigns, counts as unset,
        // so passing it explicitly behaves like omitting it.
        if (actualColor != colorCompanion.i()) {
            textColor = actualColor
        } else {
            // Fall back to the style's color, then to the current content color
            currentComposer.C(79582860)
            // A non-null style is required whenever the color is unset: an explicit null style
            // with no color throws NullPointerException here.
            val styleColor = actualStyle!!.j()
            textColor = if (styleColor == colorCompanion.i()) currentComposer.D(f_2.a()).C() else styleColor
            currentComposer.R()
        }
        currentComposer.R()
        // The resolved attributes are merged into actualStyle, and a null textAlign is replaced by
        // a companion value rather than passed on as null.
        val mergedStyle = h0_2.M(
            actualStyle, textColor, actualFontSize, actualFontWeight, actualFontStyle, null, actualFontFamily, null,
            actualLetterSpacing, null, null, null, 0L, actualTextDecoration, null, null,
            actualTextAlign?.n() ?: r3.j_2.b.g(), 0, actualLineHeight, null, null, 0, 0, null, null, 16609104, null
        )
        // Repacks the flags into the callee's layout. text and modifier keep bits 1 to 6,
        // onTextLayout moves from bits 16–18 to 10–12 via shr 6, and shl 9 lifts overflow,
        // softWrap, maxLines and minLines by nine bits. Example: an overflow field of 16 (bit 4)
        // becomes 8192 (bit 13), inside mask 0xe000.
        val shiftedDirty1 = dirty1 shl 9
        h1.d_2.b(
            text, actualModifier, mergedStyle, actualOnTextLayout, actualOverflow, actualSoftWrap, actualMaxLines,
            actualMinLines, null, currentComposer,
            (dirty and 0xe) or (dirty and 0x70) or ((dirty1 shr 6) and 0x1c00) or (0xe000 and shiftedDirty1) or
                (0x70000 and shiftedDirty1) or (0x380000 and shiftedDirty1) or (shiftedDirty1 and 0x1c00000),
            256
        )
        if (p_2.I()) {
            p_2.T()
        }
    }
    // Registers a lambda that re-runs this call with the resolved values, the same defaults and
    // changed with bit 0 set. That bit rules out the skip test and sends the rerun down the branch
    // that keeps its arguments.
    val scope = currentComposer.m()
    if (scope != null) {
        scope.a { nextComposer: m_2, _: Int ->
            Text(
                text, actualModifier, actualColor, actualFontSize, actualFontStyle, actualFontWeight,
                actualFontFamily, actualLetterSpacing, actualTextDecoration, actualTextAlign, actualLineHeight,
                actualOverflow, actualSoftWrap, actualMaxLines, actualMinLines, actualOnTextLayout, actualStyle,
                nextComposer, j2_2.a(changed or 1), j2_2.a(changed1), defaults
            )
        }
    }
}

/**
 * Text reads this local only when bit 0x10000 of defaults is set.
 */
public val LocalTextStyle: f2_2<h0_2> =
    q1.w_2.c(l3_2.o()) {
        p1.n_2.a()
    }

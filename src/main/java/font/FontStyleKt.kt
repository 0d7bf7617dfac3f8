/*
 * Maps bold and italic flags onto a style index from 0 to 3.
 */
package font

internal val FontWeight.Companion.AndroidBold: FontWeight
    get() = W600

internal fun toStyleIndex(isBold: Boolean, isItalic: Boolean): Int = when {
    isBold && isItalic -> 3
    isBold -> 1
    isItalic -> 2
    else -> 0
}

/**
 * Weights of 600 or more count as bold, so W600 italic gives index 3.
 */
internal fun toSynthesisValue(fontWeight: FontWeight, fontStyle: FontStyle): Int {
    return toStyleIndex(
        fontWeight >= FontWeight.AndroidBold,
        fontStyle == FontStyle.Companion.italic()
    )
}

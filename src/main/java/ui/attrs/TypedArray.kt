/*
 * TypedArray helpers that throw IllegalArgumentException when an attribute is missing.
 */
package ui.attrs

import android.content.res.TypedArray

internal fun TypedArray.requireAttribute(index: Int) {
    require(hasValue(index)) {
        "Attribute not defined in set."
    }
}

internal fun TypedArray.getColor(index: Int): Int {
    requireAttribute(index)
    // The default of 0 is never returned for a missing attribute, since the check above throws
    // first.
    return getColor(index, 0)
}

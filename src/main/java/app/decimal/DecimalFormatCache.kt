/*
 * Holds four empty thread-local DecimalFormat slots and a constant false debug flag.
 */
package app.decimal

import java.text.DecimalFormat

object DecimalFormatCache {
    val debugEnabled = false

    val formatters = Array(4) { ThreadLocal<DecimalFormat>() }
}

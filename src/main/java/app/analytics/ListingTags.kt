/*
 * Builds four listing tags; any true flavor flag makes the last one repeat inspiración instead of
 * comunidad.
 */
package app.analytics

object ListingTags {
    fun tags(isFlavorUK: Boolean, isFlavorUY: Boolean, isFlavorIE: Boolean) = arrayOf(
        "tools",
        "directorio",
        "inspiración",
        if (isFlavorUK || isFlavorUY || isFlavorIE) "inspiración" else "comunidad"
    )
}

/*
 * Reports whether the trimmed text contains a space or a line separator.
 */
package app.ads

fun String.hasMultipleWords(): Boolean {
    val text = this.trim()
    return text.split(" ").size > 1 || text.split(System.lineSeparator()).size > 1
}

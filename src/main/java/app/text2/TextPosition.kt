/*
 * Lists three positions within text: beginning, middle, or after a dot.
 */
package app.text2

enum class TextPosition {
    BEGINNING,
    MIDDLE,
    AFTER_DOT
}

/*
 * Single-action interface; instances are called directly like functions via invoke.
 */
package app.review5

internal fun interface ReviewAction {
    operator fun invoke()
}

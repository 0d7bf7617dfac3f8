/*
 * Single-call action with no arguments or result, invoked like a function.
 */
package app.review4

interface ReviewAction {
    operator fun invoke()
}

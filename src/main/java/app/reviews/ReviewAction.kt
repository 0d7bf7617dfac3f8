/*
 * Contract for a parameterless review action, invoked with call syntax.
 */
package app.reviews

interface ReviewAction {
    operator fun invoke()
}

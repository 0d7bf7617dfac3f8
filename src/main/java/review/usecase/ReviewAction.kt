/*
 * Declares a single action that callers run like a function.
 */
package review.usecase

interface ReviewAction {
    operator fun invoke()
}

/*
 * A no-argument action run with function-call syntax.
 */
package review.action

interface ReviewAction {
    operator fun invoke()
}

/*
 * Callable yes/no check of whether a review prompt is allowed.
 */
package review7

interface ReviewAvailability {
    operator fun invoke(): Boolean
}

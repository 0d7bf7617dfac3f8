/*
 * Answers one yes-or-no question through invoke, so callers can write availability().
 */
package app.review2

interface ReviewAvailability {
    operator fun invoke(): Boolean
}

/*
 * Contract for counting app sessions and conditionally showing a rating prompt.
 */
package app.ratings

interface RatingPrompt {
    fun maybeShow(callback: (() -> Unit)?)
    fun recordSession()
}

/*
 * Declares a check of whether a given version string requires review.
 */
package app.review3

interface ReviewVersionGate {
    fun isReviewRequired(currentVersion: String):Boolean
}

/*
 * Answers the review check by passing the version string to the storage's isVersionNewer test.
 */
package app.review3

import app.review.domain.ReviewStorage

class ReviewVersionGateImpl(private val reviewRepository: ReviewStorage) : ReviewVersionGate {
    override fun isReviewRequired(currentVersion: String): Boolean {
        return reviewRepository.isVersionNewer(currentVersion)
    }
}

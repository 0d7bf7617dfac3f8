/*
 * Implements availability by returning ReviewStorage.hasReviewed() directly, with no other check
 * or caching.
 */
package app.review2

import app.review.domain.ReviewStorage

class ReviewAvailabilityImpl(
    private val reviewRepository: ReviewStorage
) : ReviewAvailability {

    override operator fun invoke(): Boolean {
        return reviewRepository.hasReviewed()
    }
}

/*
 * Answers review-prompt check by delegating each call to the review storage.
 */
package review7

import app.review.domain.ReviewStorage

class ReviewAvailabilityImpl(
    private val reviewRepository: ReviewStorage
) : ReviewAvailability {

    override fun invoke(): Boolean = reviewRepository.canPromptReview()
}

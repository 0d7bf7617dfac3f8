/*
 * Fulfils the internal-review-sent use case: each invocation calls markReviewed on the review
 * storage.
 */
package review4

import app.review.domain.ReviewStorage
import internalreview.SetInternalReviewSentUseCase

class ReviewInteractor(
    private val reviewRepository: ReviewStorage
) : SetInternalReviewSentUseCase {
    override fun invoke() = reviewRepository.markReviewed()
}

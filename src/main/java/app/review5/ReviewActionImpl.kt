/*
 * Review action that records in ReviewStorage that the review was completed.
 */
package app.review5

import app.review.domain.ReviewStorage

internal class ReviewActionImpl(
    private val reviewRepository: ReviewStorage,
) : ReviewAction {

    override fun invoke() {
        reviewRepository.markReviewed()
    }
}

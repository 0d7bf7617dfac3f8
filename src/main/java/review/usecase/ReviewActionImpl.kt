/*
 * Runs the action by resetting the review state held in storage.
 */
package review.usecase

import app.review.domain.ReviewStorage

internal class ReviewActionImpl(
    private val reviewRepository: ReviewStorage,
) : ReviewAction {

    override operator fun invoke() = reviewRepository.resetReviewState()
}

/*
 * Review action that resets the stored launch count when it is invoked.
 */
package app.reviews

import app.review.domain.ReviewStorage

class ReviewRefreshAction(private val reviewRepository: ReviewStorage): ReviewAction {
    override operator fun invoke() {
        reviewRepository.resetLaunchCount()
    }
}

/*
 * Records one more app launch in review storage each time it is invoked.
 */
package review.action

import app.review.domain.ReviewStorage

class ReviewRequestAction(
    private val reviewRepository: ReviewStorage
) : ReviewAction {

    override operator fun invoke() {
        reviewRepository.incrementLaunchCount()
    }
}

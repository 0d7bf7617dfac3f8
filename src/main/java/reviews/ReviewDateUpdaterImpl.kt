/*
 * Passes the given date straight to ReviewStorage as the last review date.
 */
package reviews

import app.review.domain.ReviewStorage

class ReviewDateUpdaterImpl(
    private val reviewRepository: ReviewStorage
) : ReviewDateUpdater {
    override fun setDate(date: Long) {
        reviewRepository.setLastReviewDate(date)
    }
}

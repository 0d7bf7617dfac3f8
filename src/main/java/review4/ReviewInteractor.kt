package review4

import app.review.domain.ReviewStorage

/**
 * Holds the review storage but adds no members of its own.
 */
class ReviewInteractor(
    private val reviewRepository: ReviewStorage
) : ReviewUseCase {

}

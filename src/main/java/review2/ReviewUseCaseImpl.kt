/*
 * Invoking it just delegates to ReviewStorage.markPrompted and returns its result.
 */
package review2

import app.review.domain.ReviewStorage

class ReviewUseCaseImpl(
    private val reviewRepository: ReviewStorage
) : ReviewUseCase {

    override fun invoke() = reviewRepository.markPrompted()
}

package review6

import app.review.domain.ReviewStorage

class ReviewUseCaseImpl(private val reviewRepository: ReviewStorage) : ReviewUseCase {
    override fun invoke() { reviewRepository.skipPrompt() }
}

/*
 * Invoking the action clears the prompt state kept by ReviewStorage, nothing else.
 */
package app.review4

import app.review.domain.ReviewStorage

class ReviewActionImpl(
    private val reviewRepository: ReviewStorage
) : ReviewAction {

    override fun invoke() {
        reviewRepository.clearPromptState()
    }

}

/*
 * Answers each call fresh by asking ReviewStorage whether the prompt is due.
 */
package app.review.check

import app.review.domain.ReviewStorage

internal class ReviewRepositoryCondition(
    private val reviewRepository: ReviewStorage
): ReviewCondition {
    override fun invoke(): Boolean = reviewRepository.isPromptDue()
}

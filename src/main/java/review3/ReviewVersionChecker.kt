/*
 * Answers isUpdateRequired by returning the review storage's isVersionCurrent result for the given
 * version.
 */
package review3

import app.review.domain.ReviewStorage

class ReviewVersionChecker(
    private val reviewRepository: ReviewStorage,
) : VersionChecker {

    override fun isUpdateRequired(currentVersion: String): Boolean {
        return reviewRepository.isVersionCurrent(currentVersion)
    }

}

/*
 * Fulfils the app version contract by handing the string straight to the review storage.
 */
package app.version

import app.review.domain.ReviewStorage

class ReviewAppVersionSaver(
    private val reviewRepository: ReviewStorage
): AppVersionSaver {

    override fun saveAppVersion(appVersion: String) {
        reviewRepository.saveAppVersion(appVersion)
    }
}

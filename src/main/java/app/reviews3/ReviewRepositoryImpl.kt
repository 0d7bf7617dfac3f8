/*
 * Implements ReviewStorage by delegation. Review submission goes to remoteReviewDS after the
 * domain input is converted. Every other member forwards straight to preferenceReviewDS, so any
 * rule about when to prompt is decided there, not here.
 */
package app.reviews3

import app.review.ReviewSender
import app.review.domain.ReviewStorage
import app.review.preferences.ReviewPreferenceDataSource
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.core.core_domain_review.data.datasources.remotereview.model.RemoteSendReviewInput
import net.wellavik.core.core_domain_review.domain.entities.inputs.SendReviewInput
import io.reactivex.rxjava3.core.Single

internal class ReviewRepositoryImpl(
    private val remoteReviewDS: ReviewSender,
    private val preferenceReviewDS: ReviewPreferenceDataSource
) : ReviewStorage, Converter {

    override fun saveAppVersion(appVersion: String) {
        preferenceReviewDS.saveAppVersion(appVersion)
    }

    /**
     * convert, from Converter, maps the domain input to RemoteSendReviewInput before sending, and
     * the sender's Result is returned unchanged.
     */
    override fun sendReview(input: SendReviewInput): Single<Result<Boolean, CustomError>> =
        remoteReviewDS.sendReview(input.convert(RemoteSendReviewInput::class))

    override fun clearPromptState() {
        preferenceReviewDS.clearPromptState()
    }

    override fun incrementLaunchCount() {
        preferenceReviewDS.incrementLaunchCount()
    }

    override fun resetLaunchCount() {
        preferenceReviewDS.resetLaunchCount()
    }

    override fun markPrompted() {
        preferenceReviewDS.markPrompted()
    }

    override fun setLastPromptDate(date: Long) {
        preferenceReviewDS.setLastPromptDate(date)
    }

    override fun isPromptDue(): Boolean = preferenceReviewDS.isPromptDue()
    override fun markReviewed() {
        preferenceReviewDS.markReviewed()
    }

    override fun skipPrompt() {
        preferenceReviewDS.skipPrompt()
    }

    override fun resetReviewState() {
        preferenceReviewDS.resetReviewState()
    }

    override fun setLastReviewDate(date: Long) {
        preferenceReviewDS.setLastReviewDate(date)
    }

    override fun hasReviewed(): Boolean {
        return preferenceReviewDS.hasReviewed()
    }

    /**
     * Both version checks only pass the current version through; the comparison itself happens in
     * the preference data source.
     */
    override fun isVersionNewer(currentVersion: String): Boolean {
        return preferenceReviewDS.isVersionNewer(currentVersion)
    }

    override fun isVersionCurrent(currentVersion: String): Boolean {
        return preferenceReviewDS.isVersionCurrent(currentVersion)
    }

    /**
     * Returns the preference data source's answer as it is, and this class adds no conditions of
     * its own.
     */
    override fun canPromptReview(): Boolean {
        return preferenceReviewDS.canPromptReview()
    }
}

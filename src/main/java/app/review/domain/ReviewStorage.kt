/*
 * Declares the review prompt state: prompt and review dates, prompted, reviewed and skipped flags,
 * version and launch-count checks, and sending a review.
 */
package app.review.domain

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_review.domain.entities.inputs.SendReviewInput
import io.reactivex.rxjava3.core.Single

interface ReviewStorage {
    fun setLastPromptDate(date: Long)
    fun setLastReviewDate(date: Long)

    fun markPrompted()
    fun markReviewed()
    fun skipPrompt()
    fun resetReviewState()

    fun isVersionNewer(currentVersion: String): Boolean
    fun hasReviewed(): Boolean
    fun canPromptReview(): Boolean
    fun isVersionCurrent(currentVersion: String): Boolean
    fun isPromptDue(): Boolean

    fun incrementLaunchCount()
    fun saveAppVersion(appVersion: String)
    fun resetLaunchCount()

    /**
     * The result comes back as a Single carrying a Result that is either a Boolean or a
     * CustomError.
     */
    fun sendReview(input: SendReviewInput): Single<Result<Boolean, CustomError>>
    fun clearPromptState()
}

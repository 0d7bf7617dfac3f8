/*
 * Declares a review screen's contract: an observable view state, app version input, send
 * enablement and submission, and commands for loading, form, success, error and closing.
 */
package app.review7

import androidx.lifecycle.LiveData
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.core.core_domain_review.usecases.sendreview.SendReviewInput

interface ReviewContract {

    val viewState: LiveData<ViewState>

    fun setAppVersion(appVersion: String)

    fun isSendEnabled(): Boolean

    fun sendReview(input: SendReviewInput)

    fun showLoading()

    fun hideLoading()

    fun showReviewForm()

    fun showSuccess()

    fun showError()

    fun close()

    fun onBackPressed()

}

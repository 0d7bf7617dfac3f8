/*
 * Error type for a review that could not be sent.
 */
package review5

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class SendReviewError: ErrorResponse() {
    data class NotSent(override val cause: Throwable? = null): SendReviewError()
}

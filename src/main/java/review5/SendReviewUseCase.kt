/*
 * Contract for sending a review: one Single emits either a Boolean success or an ErrorResponse
 * failure.
 */
package review5

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_review.usecases.sendreview.SendReviewInput
import io.reactivex.rxjava3.core.Single

interface SendReviewUseCase {
    fun sendReview(input: SendReviewInput) : Single<Result<Boolean, ErrorResponse>>
}

/*
 * Sends a review through the review storage and reshapes the outcome for callers. The input is
 * converted to the domain input type before the storage call runs. Any stream error becomes an
 * Unexpected failure. Then the CustomError in every failure is mapped to an ErrorResponse, while
 * successes pass through unchanged.
 */
package review5

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.core.core_domain_review.usecases.sendreview.SendReviewInput
import app.review.domain.ReviewStorage
import net.wellavik.core.core_domain_review.domain.entities.inputs.SendReviewInput as DomainSendReviewInput
import io.reactivex.rxjava3.core.Single

class SendReviewUseCaseImpl(
    private val reviewRepository: ReviewStorage,
) : SendReviewUseCase,
    Converter {
    /**
     * onErrorResumeNext comes before map so that thrown errors also go through toUseCaseError; for
     * example, a Failure(BadRequest) from storage reaches the caller as
     * Failure(SendReviewError.NotSent(BadRequest)).
     */
    override fun sendReview(input: SendReviewInput): Single<Result<Boolean, ErrorResponse>> =
        reviewRepository
            .sendReview(input.convert(DomainSendReviewInput::class))
            // Any error raised by the stream becomes an unexpected failure result
            .onErrorResumeNext { exception: Throwable ->
                Single.just<Result<Boolean, CustomError>>(
                    Failure(Unexpected(cause = exception)),
                )
            }
            // Maps the repository error into a use case error
            .map { result ->
                when (result) {
                    is Failure -> Failure(result.error.toUseCaseError())
                    is Success -> result
                }
            }

    /**
     * The original CustomError is kept as the cause of each mapped error; any type not matched
     * above, including the Unexpected created for stream errors, becomes ErrorResponse.Unexpected.
     */
    private fun CustomError.toUseCaseError() =
        when (this) {
            is NotFound,
            is BadRequest,
            -> SendReviewError.NotSent(this)

            is NoInternet -> ErrorResponse.NoInternet(this)

            else -> ErrorResponse.Unexpected(this)
        }
}

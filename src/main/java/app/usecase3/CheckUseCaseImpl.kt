/*
 * Runs the repository's deleteWeddingDetails call and turns its outcome into a Result whose
 * failure side is ErrorResponse. A stream error is caught and becomes a Failure value. Every
 * Result then passes through ResultMapper, so callers get one emission instead of an error signal
 * when the repository fails.
 */
package app.usecase3

import app.guest.data.WeddingDetailsRepository
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

/**
 * Delegates to the repository's deleteWeddingDetails call and normalises every error into
 * ErrorResponse.Unexpected.
 */
class CheckUseCaseImpl(private val repository: WeddingDetailsRepository) : CheckUseCase {

    override operator fun invoke(): Single<Result<Boolean, ErrorResponse>> {
        // onErrorResumeNext has to come before map, so that a thrown error, once turned into
        // Failure(Unexpected), goes through the same mapping as a Failure from the repository.
        return repository.deleteWeddingDetails()
            .onErrorResumeNext(ErrorToFailure)
            .map(ResultMapper)
    }

    private object ErrorToFailure : (Throwable) -> SingleSource<out Result<Boolean, CustomError>> {
        override fun invoke(error: Throwable): SingleSource<out Result<Boolean, CustomError>> {
            return Single.just(Failure(Unexpected(cause = error)))
        }
    }

    private object ResultMapper : (Result<Boolean, CustomError>) -> Result<Boolean, ErrorResponse> {
        /**
         * A Success passes through unchanged, and a Failure's error is cast to Throwable and
         * wrapped.
         */
        override fun invoke(result: Result<Boolean, CustomError>): Result<Boolean, ErrorResponse> {
            return when (result) {
                is Success -> result
                is Failure -> Failure(ErrorResponse.Unexpected(result.error as Throwable))
            }
        }
    }
}

/*
 * Verifies a guest email by asking the invitation repository to send an email to that guest, then
 * turns failures into values. Stream errors first become Failure(Unexpected). The map step then
 * rewrites each failure's CustomError into an ErrorResponse case. Successes pass through
 * untouched, so callers read failures from the Result rather than from the Single's error channel.
 */
package fenvivia

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import app.guest.data.InvitationTemplateRepository
import io.reactivex.rxjava3.core.Single

class GuestEmailUseCaseImpl(
    private val guestRepository: InvitationTemplateRepository,
) : GuestEmailUseCase {

    override fun verifyGuestEmail(guestId: Int, email: String): Single<Result<Boolean, ErrorResponse>> {
        // Because onErrorResumeNext runs before map, an exception from the repository also goes
        // through toUseCaseError and ends up as ErrorResponse.Unexpected.
        return guestRepository.sendEmailToGuest(guestId, email)
            // A failed stream is turned into an Unexpected failure result.
            .onErrorResumeNext { throwable ->
                Single.just(
                    Failure(
                        Unexpected(
                            cause = throwable,
                        )
                    )
                )
            }
            .map { result ->
                when (result) {
                    is Failure -> Failure(result.error.toUseCaseError())
                    is Success -> result
                }
            }
    }

    /**
     * NotFound and BadRequest share one case; for example, a BadRequest from the repository
     * reaches callers as ThrowableErrorResponse with that BadRequest as its cause.
     */
    private fun CustomError.toUseCaseError() = when (this) {
        is NotFound, is BadRequest -> ErrorResponseBase.ThrowableErrorResponse(this)
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }

}

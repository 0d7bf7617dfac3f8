/*
 * Confirms guests by passing their ids to the repository's sendInvitations and turning every
 * outcome into a Single of Result with ErrorResponse errors. Stream errors first become Unexpected
 * failures, then every failure is mapped to an ErrorResponse type.
 */
package guest.attendance

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import app.guest.data.GuestRepository
import io.reactivex.rxjava3.core.Single

public class GuestConfirmationServiceImpl(
    private val guestRepository: GuestRepository
) : GuestConfirmationService {

    /**
     * Wraps the id in a one-item list, so confirmGuest(7) sends [7].
     */
    public override fun confirmGuest(guestId: Int): Single<Result<Boolean, ErrorResponse>> =
        confirmGuests(listOf(guestId))

    override fun confirmGuests(guestIdList: List<Int>): Single<Result<Boolean, ErrorResponse>> =
        guestRepository.sendInvitations(guestIdList)
            .onErrorResumeNext(UnexpectedErrorMapper)
            .map { result ->
                when (result) {
                    is Success -> result
                    is Failure -> Failure(result.error.toErrorResponse())
                }
            }

    /**
     * Replaces a stream error with a successful Single holding Failure(Unexpected), so subscribers
     * get a Result instead of onError.
     */
    private object UnexpectedErrorMapper : (Throwable) -> Single<Result<Boolean, CustomError>> {
        override fun invoke(error: Throwable): Single<Result<Boolean, CustomError>> = Single.just(Failure(Unexpected(cause = error)))
    }

    /**
     * NoInternet keeps its own type; every other error, Unexpected included, becomes NotConfirmed.
     */
    private fun CustomError.toErrorResponse() = when (this) {
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ConfirmationError.NotConfirmed(this)
    }
}

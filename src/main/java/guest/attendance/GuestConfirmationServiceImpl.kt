package guest.attendance

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import app.guest.data.GuestRepository
import xo.t_2

public class GuestConfirmationServiceImpl(
    private val guestRepository: GuestRepository
) : GuestConfirmationService {

    public override fun confirmGuest(guestId: Int): t_2<Result<Boolean, ErrorResponse>> =
        confirmGuests(listOf(guestId))

    /**
     * Confirming means sending invitations for every id in the list as one repository call.
     */
    override fun confirmGuests(guestIdList: List<Int>): t_2<Result<Boolean, ErrorResponse>> =
        guestRepository.sendInvitations(guestIdList)
            .l(UnexpectedErrorMapper)
            .j { result ->
                when (result) {
                    is Success -> result
                    is Failure -> Failure(result.error.toErrorResponse())
                }
            }

    /**
     * Typed to CustomError so the recovered value matches the repository result before mapping.
     */
    private object UnexpectedErrorMapper : (Throwable) -> t_2<Result<Boolean, CustomError>> {
        override fun invoke(error: Throwable) = t_2.i(Failure(Unexpected(throwable = error)))
    }

    private fun CustomError.toErrorResponse() = when (this) {
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ConfirmationError.NotConfirmed(this)
    }
}

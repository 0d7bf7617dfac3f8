package quadatia

import app.guestlist.sendinvitation.SendInvitationMessageError

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result

import xo.t_2
import xo.x_2

/**
 * Wraps send exceptions as SendInvitationMessageError.Unexpected, which toViewModelError then maps
 * to TimeoutFailure.
 */
object SendInvitationFailureMapper : (Throwable) -> x_2<out Result<Boolean, ErrorResponse>> {
    override fun invoke(exception: Throwable): x_2<out Result<Boolean, ErrorResponse>> {
        val error: ErrorResponse = SendInvitationMessageError.Unexpected(exception)
        return t_2.i(Failure(error))
    }
}

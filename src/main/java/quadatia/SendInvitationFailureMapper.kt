/*
 * Error handler for the send-invitation stream: any Throwable becomes one Failure wrapping
 * SendInvitationMessageError.Unexpected, so the stream ends with a result and callers handle every
 * outcome in one map.
 */
package quadatia

import app.guestlist.sendinvitation.SendInvitationMessageError

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

object SendInvitationFailureMapper : (Throwable) -> SingleSource<out Result<Boolean, ErrorResponse>> {
    override fun invoke(exception: Throwable): SingleSource<out Result<Boolean, ErrorResponse>> {
        val error: ErrorResponse = SendInvitationMessageError.Unexpected(exception)
        return Single.just(Failure(error))
    }
}

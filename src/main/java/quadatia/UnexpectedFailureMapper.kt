/*
 * Error handler for the request-form stream: any Throwable becomes a Failure holding
 * ErrorResponse.Unexpected, emitted as a one-item Single, so subscribers receive a Result instead
 * of an error signal.
 */
package quadatia

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result

import net.wellavik.planner.multi.guestlist.presentation.fragments.rsvprequestmessage.model.RequestForm

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

object UnexpectedFailureMapper : (Throwable) -> SingleSource<out Result<RequestForm, ErrorResponse>> {
    override fun invoke(exception: Throwable): SingleSource<out Result<RequestForm, ErrorResponse>> {
        val error: ErrorResponse = ErrorResponse.Unexpected(exception)
        return Single.just(Failure(error))
    }
}

package quadatia

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result

import net.wellavik.planner.multi.guestlist.presentation.fragments.rsvprequestmessage.model.RequestForm

import xo.t_2
import xo.x_2

/**
 * Turns any exception from the form load into a Failure value, so the chain goes on and the view
 * shows an error state.
 */
object UnexpectedFailureMapper : (Throwable) -> x_2<out Result<RequestForm, ErrorResponse>> {
    override fun invoke(exception: Throwable): x_2<out Result<RequestForm, ErrorResponse>> {
        val error: ErrorResponse = ErrorResponse.Unexpected(exception)
        return t_2.i(Failure(error))
    }
}

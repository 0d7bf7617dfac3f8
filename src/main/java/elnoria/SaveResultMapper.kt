/*
 * Converts the outcome of saving into the view state the screen observes. Any Failure becomes a
 * save error, and any Success becomes the info-saved content.
 */
package elnoria

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState

import guestlayerstate.WeddingDetailsError
import guestlayerstate.WeddingDetailsState

class SaveResultMapper private constructor() :
    (Result<Boolean, out ErrorResponse>) -> ViewState {

    /**
     * The Boolean inside Success is never read, so Success(false) still produces InfoSaved.
     */
    override fun invoke(result: Result<Boolean, out ErrorResponse>): ViewState =
        when (result) {
            is Failure -> ViewState.Error(WeddingDetailsError.SaveInfoError())
            is Success -> ViewState.Content(WeddingDetailsState.InfoSaved)
        }

    companion object {
        val instance = SaveResultMapper()
    }
}

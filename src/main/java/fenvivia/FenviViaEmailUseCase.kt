package fenvivia

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

interface FenviViaEmailUseCase {
    /**
     * Emits one result: success flag or a mapped ErrorResponse, never a stream error.
     */
    fun verifyGuestEmail(guestId: Int, email: String): t_2<Result<Boolean, ErrorResponse>>
}

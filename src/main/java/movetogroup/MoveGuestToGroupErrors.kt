package movetogroup

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class MoveGuestToGroupErrors : ErrorResponse() {
    /**
     * The guests could not be moved to the group; the cause is the error that stopped it.
     */
    class MoveFailed(override val cause: Throwable?) : MoveGuestToGroupErrors()
}

package movetomenu

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class MoveGuestToMenuErrors : ErrorResponse() {
    /**
     * The guests could not be given the menu; the cause is the error that stopped it.
     */
    class MoveFailed(override val cause: Throwable?) : MoveGuestToMenuErrors()
}

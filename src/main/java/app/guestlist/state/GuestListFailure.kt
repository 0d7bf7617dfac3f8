/*
 * Guest-list error type whose only case wraps an optional causing throwable.
 */
package app.guestlist.state

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class GuestListFailure : ErrorResponse() {
    class GuestListCauseFailure(
        override val cause: Throwable?
    ) : GuestListFailure()
}

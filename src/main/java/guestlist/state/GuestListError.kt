/*
 * Guest list failures with their cause; a failed status change also keeps the requested status.
 */
package guestlist.state

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class GuestListError : ErrorResponse() {
    data class GuestListNotDeleted(override val cause: Throwable? = null) : GuestListError()
    data class GuestListStatusNotChanged(override val cause: Throwable?, val newStatus: Int) : GuestListError()
}

package guestlists

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Unknown: the lists could not be read; Confirmed: the list could not be deleted.
 */
sealed class GuestListsError : ErrorResponse() {
    object Unknown : GuestListsError()
    object Confirmed : GuestListsError()
}

/*
 * Guest list errors as an ErrorResponse subtype, where UnknownError is the only case.
 */
package guests.state

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class GuestListError : ErrorResponse() {
    object UnknownError : GuestListError()
}

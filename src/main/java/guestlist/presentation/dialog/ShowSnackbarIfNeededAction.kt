/*
 * Shows the confirmation string in the event detail view when the constructor flag is true; when
 * it is false, invoking does nothing.
 */
package guestlist.presentation.dialog

import app.resources3.StringRes

private class ShowSnackbarIfNeededAction(
    private val flag: Boolean,
    private val fragment: GuestListDialogFragment,
) : () -> Unit {
    override fun invoke() {
        if (flag) {
            fragment.eventDetailView.showMessage(fragment.getString(StringRes.confirmationMessage))
        }
    }
}

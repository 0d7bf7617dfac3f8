/*
 * Each call delegates to showSnackbarRSVPRequestSent() on the stored fragment.
 */
package guestlist.presentation.dialog

private class ShowRsvpSentSnackbarAction(
    private val fragment: GuestListDialogFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.showSnackbarRSVPRequestSent()
    }
}

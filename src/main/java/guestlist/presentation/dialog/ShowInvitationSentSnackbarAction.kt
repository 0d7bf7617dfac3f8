/*
 * Forwards each invocation to the fragment's showSnackbarInvitationSent().
 */
package guestlist.presentation.dialog

private class ShowInvitationSentSnackbarAction(
    private val fragment: GuestListDialogFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.showSnackbarInvitationSent()
    }
}

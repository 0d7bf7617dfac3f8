/*
 * Calls openPendingGuestsFormDialog() on the stored fragment each time it runs.
 */
package guestlist.presentation.dialog

private class OpenPendingGuestsAction(
    private val fragment: GuestListDialogFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.openPendingGuestsFormDialog()
    }
}

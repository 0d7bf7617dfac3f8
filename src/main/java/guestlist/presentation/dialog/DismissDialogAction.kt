/*
 * Calls dismiss() on the held dialog fragment each time it is invoked.
 */
package guestlist.presentation.dialog

import accessibility2.EventAnalyticsDialogFragment

private class DismissDialogAction(
    private val dialog: EventAnalyticsDialogFragment,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}

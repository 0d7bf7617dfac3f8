/*
 * Turns dismissing one dialog into a no-argument lambda that only calls dismiss.
 */
package guestlist.dialogs

import accessibility2.EventAnalyticsDialogFragment

class DismissDialogAction(val dialog: EventAnalyticsDialogFragment) : () -> Unit {
    fun dismissDialog() = dialog.dismiss()

    override fun invoke() = dismissDialog()
}

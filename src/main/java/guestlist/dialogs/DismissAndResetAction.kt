/*
 * Dismisses the dialog, refreshes the host's event detail view with no arguments, and only then
 * fires the optional guests-updated callback.
 */
package guestlist.dialogs

import accessibility2.EventAnalyticsDialogFragment

class DismissAndResetAction(
    val dialog: EventAnalyticsDialogFragment,
    val fragment: IncludedHeaderBinding
) : () -> Unit {
    fun dismissAndReset() {
        dialog.dismiss()
        IncludedHeaderBinding.eventDetailView(fragment).refresh()
        fragment.onGuestsUpdated?.invoke()
    }

    override fun invoke() = dismissAndReset()
}

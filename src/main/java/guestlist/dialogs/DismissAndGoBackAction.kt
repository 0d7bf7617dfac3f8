/*
 * Dismisses the dialog, fires the host's optional guests-updated callback, and then has the host's
 * navigator return to the previous fragment, in that order.
 */
package guestlist.dialogs

import accessibility2.EventAnalyticsDialogFragment

class DismissAndGoBackAction(
    val dialog: EventAnalyticsDialogFragment,
    val fragment: IncludedHeaderBinding
) : () -> Unit {
    fun dismissAndGoBack() {
        dialog.dismiss()
        fragment.onGuestsUpdated?.invoke()
        IncludedHeaderBinding.navigator(fragment).goToPreviousFragment()
    }

    override fun invoke() = dismissAndGoBack()
}

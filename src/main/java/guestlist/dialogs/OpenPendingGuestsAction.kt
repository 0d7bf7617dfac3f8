/*
 * Wraps a call of IncludedHeaderBinding.openPendingGuestsFormDialog on the receiver as a
 * no-argument function.
 */
package guestlist.dialogs

class OpenPendingGuestsAction(private val receiver: IncludedHeaderBinding) : () -> Unit {
    fun openPendingGuestsFormDialog2() {
        IncludedHeaderBinding.openPendingGuestsFormDialog(receiver)
    }

    override fun invoke() = openPendingGuestsFormDialog2()
}

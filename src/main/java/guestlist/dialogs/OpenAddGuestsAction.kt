/*
 * Forwards each invocation to the host's openAddGuestsDialog, so it can be passed as a plain
 * lambda.
 */
package guestlist.dialogs

class OpenAddGuestsAction(private val receiver: IncludedHeaderBinding) : () -> Unit {
    fun openAddGuestsDialog2() {
        IncludedHeaderBinding.openAddGuestsDialog(receiver)
    }

    override fun invoke() = openAddGuestsDialog2()
}

package guestlist.dialogs

/**
 * Deferred call to openSolviLiaFormDialog on the bound receiver.
 */
class OpenSolviLiaAction(private val receiver: IncludedHeaderBinding) : () -> Unit {
    fun openSolviLiaFormDialog2() {
        IncludedHeaderBinding.openSolviLiaFormDialog(receiver)
    }

    override fun invoke() = openSolviLiaFormDialog2()
}

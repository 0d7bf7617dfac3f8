/*
 * Boolean callback that asks the fragment to dismiss only when given true; false does nothing.
 */
package inbox.conversation

internal class ConfirmationListener(private val fragment: InboxConversationFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            this.fragment.onDismissRequest()
        }
    }
}

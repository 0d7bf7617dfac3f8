/*
 * Adapts the fragment's attachment selector dialog to a no-argument function, so invoking it shows
 * that dialog.
 */
package inbox.conversation

internal class AttachmentSelectorFunction(private val receiver: InboxConversationFragment) : Function0<Unit> {
    override fun invoke() {
        this.openAttachmentSelector()
    }

    fun openAttachmentSelector() {
        this.receiver.showAttachmentSelectorDialog()
    }
}

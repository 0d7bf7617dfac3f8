/*
 * Permission callback that opens the gallery picker whatever value the granted flag has.
 */
package inbox.conversation

internal class SecondaryPermissionListener(private val fragment: InboxConversationFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        this.fragment.fileSelector.openGalleryPicker(this.fragment.activity)
    }
}

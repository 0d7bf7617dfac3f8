/*
 * Permission callback that opens the camera picker whatever value the granted flag has.
 */
package inbox.conversation

internal class PrimaryPermissionListener(private val fragment: InboxConversationFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        this.fragment.fileSelector.openCameraPicker(this.fragment.activity)
    }
}

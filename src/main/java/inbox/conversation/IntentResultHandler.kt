/*
 * Result callback that extracts a Uri from the returned intent through the file selector, then
 * sends that Uri on with the fragment's activity.
 */
package inbox.conversation

import android.content.Intent
import android.net.Uri

internal class IntentResultHandler(private val fragment: InboxConversationFragment) : Function1<Intent?, Unit> {
    override fun invoke(p1: Intent?) {
        val uri: Uri? = this.fragment.fileSelector.extractUri(p1)
        this.fragment.fileSelector.sendUri(this.fragment.activity, uri)
    }
}

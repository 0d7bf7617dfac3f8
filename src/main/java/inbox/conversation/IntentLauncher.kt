/*
 * Intent callback that hands the received intent, possibly null, to the file selector with the
 * fragment's activity.
 */
package inbox.conversation

import android.content.Intent

internal class IntentLauncher(private val fragment: InboxConversationFragment) : Function1<Intent?, Unit> {
    override fun invoke(p1: Intent?) {
        this.fragment.fileSelector.startIntent(this.fragment.activity, p1)
    }
}

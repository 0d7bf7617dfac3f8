/*
 * Intent callback that ignores its argument and starts the file selector's share action for the
 * fragment's activity.
 */
package inbox.conversation

import android.content.Intent

internal class IntentShareLauncher(private val fragment: InboxConversationFragment) : Function1<Intent?, Unit> {
    override fun invoke(p1: Intent?) {
        this.fragment.fileSelector.share(this.fragment.activity)
    }
}

/*
 * A no-argument callback that only calls get() on the inbox card view model.
 */
package app.actions2

import inboxcard.InboxCardViewModel

class LoadAction(private val inbox: InboxCardViewModel) : () -> Unit {
    override fun invoke() {
        inbox.get()
    }
}

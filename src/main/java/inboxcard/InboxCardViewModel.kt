package inboxcard

import app.state2.StatefulViewModel
import inbox.model.InboxCard

/**
 * The home screen's inbox card: get() loads the card, its data comes through events and its
 * progress through state.
 */
interface InboxCardViewModel : StatefulViewModel<InboxCard> {
    fun get()
}

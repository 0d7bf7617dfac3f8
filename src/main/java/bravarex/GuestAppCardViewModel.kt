package bravarex

import app.bravarex.model.GuestAppCard
import app.state2.StatefulViewModel

/**
 * The home screen's guests app card: loadCard loads the card for whether the guests app is
 * installed; its data comes through events and its progress through state.
 */
interface GuestAppCardViewModel : StatefulViewModel<GuestAppCard> {
    fun loadCard(isGuestAppInstalled: Boolean)
}

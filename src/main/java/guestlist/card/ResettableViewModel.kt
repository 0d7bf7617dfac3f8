/*
 * Card view-model contract that adds a get() trigger to StatefulViewModel state.
 */
package guestlist.card

import app.state2.StatefulViewModel
import guestlist.GuestListCard

interface ResettableViewModel : StatefulViewModel<GuestListCard> {
    fun get()
}

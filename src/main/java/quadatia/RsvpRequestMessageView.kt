/*
 * Contract for composing and sending an RSVP request message: it exposes observable view state and
 * editable fields, and triggers form loading, message-mode choice and sending.
 */
package quadatia

import androidx.lifecycle.LiveData

import app.guestlist.rsvp.CardType

import app.callbacks2.BaseView

import net.wellavik.libraries.base.classes.ViewState

import net.wellavik.planner.multi.guestlist.presentation.commons.model.WeddingInfo

interface RsvpRequestMessageView : BaseView {

    val weddingInfo: WeddingInfo?
    val viewState: LiveData<ViewState>
    var message: String
    var phoneNumber: String?

    fun sendInvitationMessage()
    fun loadRequestForm()
    fun selectMessageMode(messageMode: CardType)
}

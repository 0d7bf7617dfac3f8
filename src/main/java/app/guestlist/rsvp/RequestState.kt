/*
 * States of an RSVP request flow: idle, a loaded form, or a selected card mode.
 */
package app.guestlist.rsvp

import net.wellavik.planner.multi.guestlist.presentation.fragments.rsvprequestmessage.model.RequestForm

sealed class RequestState {
  object Idle : RequestState()
  class FormLoaded(val formInfo: RequestForm) : RequestState()
  class ModeSelected(val mode: CardType) : RequestState()
}

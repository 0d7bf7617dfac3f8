/*
 * Lists the outcomes of an event form flow: loaded form info, a created event's id, dismissal or
 * closing.
 */
package app.eventform

import net.wellavik.planner.multi.guestlist.presentation.commons.model.EventFormInfo

internal sealed class EventFormResult {
    data class ReceivedFormInfo(val form: EventFormInfo) : EventFormResult()
    data class CreatedEvent(val id: Int) : EventFormResult()
    object Dismissed : EventFormResult()
    object Closed : EventFormResult()
}

/*
 * Declares the operations an event form screen can call: load, save or delete an event, and reach
 * its form scope, with state observed through viewState.
 */
package app.guestlist.eventform

import androidx.lifecycle.LiveData
import app.callbacks2.BaseView
import app.eventform.EventFormScope
import net.wellavik.libraries.base.classes.ViewState

interface EventFormContract : BaseView {
    val viewState: LiveData<ViewState>
    fun loadEventForm()
    fun saveEvent(name: String, trackMeals: Boolean, seatingChart: Boolean)
    fun deleteEvent()
    fun getEventFormScope(): EventFormScope
}

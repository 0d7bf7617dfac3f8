package app.basicinput

import androidx.lifecycle.LiveData
import livedata.Event
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.ui.views.connectionerror.ErrorStateAction

/**
 * What the basic input form asks of the view model behind its pick list: load the items of an
 * event with one of them selected, post each state once, and load again from the error view.
 */
interface BasicInputViewModel : ErrorStateAction {
    val viewState: LiveData<Event<ViewState>>
    fun loadItems(eventId: Int?, selectedItemId: Int?)
}

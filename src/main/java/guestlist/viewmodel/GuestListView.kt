/*
 * Contract between the guest list screen and its view model: an observable view state, the loaded
 * and filtered contact lists, the selected guests, and calls to load and filter.
 */
package guestlist.viewmodel

import androidx.lifecycle.LiveData
import app.callbacks2.BaseView
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.guestlist.presentation.commons.model.RSVPGuest
import contacts.picker.ContactListItem

internal interface GuestListView : BaseView {
    val viewState: LiveData<ViewState>
    val selectedGuests: List<RSVPGuest>
    val contacts: List<ContactListItem>
    val filteredContacts: List<ContactListItem>

    fun loadGuests()
    fun filterContacts(text: String)
}

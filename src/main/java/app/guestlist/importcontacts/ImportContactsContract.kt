/*
 * Defines what the contact-import screen asks of its view model: a ViewState stream, loading
 * contacts from JSON, text filtering, reading filtered and selected contacts, and importing the
 * selection.
 */
package app.guestlist.importcontacts

import androidx.lifecycle.LiveData
import app.callbacks2.BaseView
import net.wellavik.libraries.base.classes.ViewState
import contacts.picker.ContactListItem
import net.wellavik.planner.multi.guestlist.presentation.fragments.contacts.model.ImportedContact

interface ImportContactsContract: BaseView {
    fun getState(): LiveData<ViewState>
    fun importFromJson(jsonString: String)
    fun filterContacts(text: String)
    fun getFilteredContacts(): List<ContactListItem>
    fun importSelected()
    fun getSelectedContacts(): List<ImportedContact>
}

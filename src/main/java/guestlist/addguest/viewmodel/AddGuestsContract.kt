/*
 * Declares what the add-guests screen can ask of its view model: an observable view state,
 * loading, filtering, selection, adding the selected guests and a guest count.
 */
package guestlist.addguest.viewmodel

import androidx.lifecycle.LiveData
import app.callbacks2.BaseView
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest

interface AddGuestsContract : BaseView {
    val viewState: LiveData<ViewState>

    fun loadGuests()

    fun selectAll(isChecked: Boolean)

    fun dismissSelection(guest: Guest)

    fun addSelected()

    fun filterGuests(text: String)

    fun isSearching(): Boolean

    fun countGuests(): Int
}

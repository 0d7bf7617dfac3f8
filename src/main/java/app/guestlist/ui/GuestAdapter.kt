/*
 * Extends `ContactsAdapter` so that view type 1 gets a check-row holder bound from an `RSVPGuest`,
 * while every other view type falls back to the base adapter. The click callback depends on the
 * guest's email. If the guest has an email, the callback is the shared `onContactSelected`. If the
 * email is empty, it calls `onAddEmail` with that guest.
 */
package app.guestlist.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.CheckRowBinding
import contacts.picker.ContactListItem
import contacts.picker.ContactsAdapter
import net.wellavik.planner.multi.guestlist.presentation.commons.model.RSVPGuest

internal class GuestAdapter(
    items: List<ContactListItem>,
    onContactSelected: () -> Unit,
    private val onAddEmail: (RSVPGuest) -> Unit
) : ContactsAdapter(items, onContactSelected) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // `items` is the base adapter's list, indexed the same way as its view types.
        val item = items[position]
        // If a guest holder receives an item that is not an `RSVPGuest`, the safe cast yields null
        // and no bind happens.
        when (holder) {
            is GuestContactViewHolder -> (item as? RSVPGuest)
                ?.let { contact ->
                    // Guests without an email ask for one instead of being selected
                    holder.bind(contact, onClick = when (contact.email.isNotEmpty()) {
                        true -> onContactSelected
                        false -> ({ onAddEmail(contact) })
                    })
                }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // View type 1 is the only type built here, and it must line up with the guest branch
            // in `onBindViewHolder`.
            1 -> CheckRowBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
                .let(::GuestContactViewHolder)
            else -> super.onCreateViewHolder(parent, viewType)
        }
}

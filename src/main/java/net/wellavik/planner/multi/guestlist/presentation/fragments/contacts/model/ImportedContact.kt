/*
 * Adapts an imported contact into the picker's ContactItem type; email and phone default to empty
 * strings.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.contacts.model

import androidx.annotation.Keep
import contacts.picker.ContactListItem
import json.JsonField

@Keep
data class ImportedContact(
    @field:JsonField("name") private val fullName: String,
    val email: String = "",
    val phone: String = "",
) : ContactListItem.ContactItem() {
    /**
     * Exposes the private constructor name, which callers cannot read directly.
     */
    override fun fullName() = fullName
}

/*
 * Models a guest as a contact-picker item whose email can be edited and exported as an editable
 * entity.
 */
package net.wellavik.planner.multi.guestlist.presentation.commons.model

import androidx.annotation.Keep
import app.entityedit.EditableEntity
import contacts.picker.ContactListItem

@Keep
data class RSVPGuest(
    val id: Int,
    val name: String,
    val lastName: String,
    var email: String
) : ContactListItem.ContactItem() {

    /**
     * Joins first and last name with one space.
     */
    override fun fullName(): String {
        return "$name $lastName"
    }

    /**
     * Copies the current email into the entity's name field, so later changes to email do not
     * reach it.
     */
    fun toEmailFormEntity(): EmailFormEntity {
        return EmailFormEntity(id, email)
    }

    @Keep
    class EmailFormEntity(override val id: Int, override val name: String) : EditableEntity
}

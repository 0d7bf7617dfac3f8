/*
 * Named guest list, identified by id, that always reports itself as editable.
 */
package net.wellavik.planner.multi.guestlist.presentation.commons.model

import androidx.annotation.Keep
import app.entityedit.EditableEntity

@Keep
data class GuestList(
    override val id: Int,
    override val name: String
) : EditableEntity, GuestListGroup {
    override fun canEdit() = true
}

/*
 * Named guest menu that, like GuestList, always reports itself as editable.
 */
package net.wellavik.planner.multi.guestlist.presentation.commons.model

import androidx.annotation.Keep
import app.entityedit.EditableEntity

@Keep
data class GuestMenu(
    override val id: Int,
    override val name: String
) : EditableEntity, GuestListGroup {
    override fun canEdit() = true
}

/*
 * Named guest group whose edit permission comes from a private constructor flag instead of a fixed
 * answer.
 */
package net.wellavik.planner.multi.guestlist.presentation.commons.model

import androidx.annotation.Keep
import app.entityedit.EditableEntity

@Keep
data class GuestGroup(
    override val id: Int,
    override val name: String,
    val canRemove: Boolean,
    private val canEdit: Boolean
) : EditableEntity, GuestListGroup {
    override fun canEdit() = canEdit
}

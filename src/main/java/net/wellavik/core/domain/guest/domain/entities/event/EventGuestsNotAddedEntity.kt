/*
 * Carries guests and groups as separate lists, linked only through each guest's Int groupId; unset
 * ids default to -1.
 */
package net.wellavik.core.domain.guest.domain.entities.event

data class EventGuestsNotAddedEntity(
    val guests: List<Guest>,
    val groups: List<Group>
) {
    data class Guest(
        val id: Int = -1,
        val groupId: Int = -1,
        val listId: Int = -1,
        val menuId: Int = -1,
        val tableId: Int = -1,
        val lastName: String = "",
        val name: String = "",
        val relatedGuests: List<Guest> = emptyList(),
        val status: Int = -1
    )

    data class Group(
        val canEdit: Boolean = false,
        val id: Int = -1,
        val name: String = ""
    )
}

/*
 * A guest's id, names and email, each nullable and defaulting to null.
 */
package net.wellavik.core.domain.guest.domain.entities.guestinfo

data class GuestEntity(
    val id: Int? = null,
    val name: String? = null,
    val lastName: String? = null,
    val email: String? = null
)

/*
 * Holds a guest's id, name, last name and email, each nullable and null by default.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.guestinfo

data class RemoteGuestEntity(
    val id: Int? = null,
    val name: String? = null,
    val lastName: String? = null,
    val email: String? = null
)

/*
 * Bundles contacts for import with an optional eventId. Each contact's name defaults to empty, and
 * its email and phone default to null.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs

data class RemoteImportGuestInput(
    val guests: List<ContactInfo> = emptyList(),
    val eventId: Int? = null
) {
    data class ContactInfo(
        val name: String = "",
        val email: String? = null,
        val phone: String? = null
    )
}

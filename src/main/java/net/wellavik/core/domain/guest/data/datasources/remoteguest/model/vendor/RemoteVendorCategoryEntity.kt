/*
 * Carries a vendor category as received remotely; both fields are nullable and default to null.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.vendor

data class RemoteVendorCategoryEntity(
    val id: Int? = null,
    val title: String? = null
)

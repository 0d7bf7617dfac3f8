/*
 * Wraps one nullable url, and instances with equal urls compare equal.
 */
package net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model

data class RemoteSearchVendorAddedEntity(
    val url: String?
)

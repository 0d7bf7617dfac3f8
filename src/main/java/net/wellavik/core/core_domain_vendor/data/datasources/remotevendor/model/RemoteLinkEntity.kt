/*
 * Remote link holding a nullable title and URL, compared by value.
 */
package net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model

data class RemoteLinkEntity(
    val title: String?,
    val url: String?
)

/*
 * Holds a titled vendor list and an optional link; every field is nullable, so callers must handle
 * their absence.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist.RemoteImageOrButtonEntity

data class RemoteSavedVendorsEntity(
    val title: String?,
    val link: RemoteImageOrButtonEntity?,
    val vendors: List<RemoteVendorEntity>?
)

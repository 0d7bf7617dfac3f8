/*
 * Holds a custom table type parsed by Gson, with missing fields left null.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.table

data class RemoteCustomTableTypeEntity(
    val id: Int? = null,
    val title: String? = null,
)

package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.table

/**
 * Holds one table, with customType as a nested RemoteCustomTableTypeEntity and any missing JSON
 * field left null.
 */
data class RemoteTableEntity(
    val customType: RemoteCustomTableTypeEntity? = null,
    val id: Int? = null,
    val name: String? = null,
    val size: Int? = null,
    val type: String? = null,
)

/*
 * Holds a size, its minimum and maximum, and a type string, all nullable.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.table

data class RemoteTableItemEntity(
    val maxSize: Int? = null,
    val minSize: Int? = null,
    val size: Int? = null,
    val type: String? = null,
)

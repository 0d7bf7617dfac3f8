/*
 * Bundles an optional table with two lists that default to empty rather than null, so they can be
 * iterated without null checks.
 */
package net.wellavik.core.domain.guest.domain.entities.table

data class TableResponseEntity(
    val table: TableEntity? = null,
    val tableItemList: List<TableItemEntity> = emptyList(),
    val customTableTypeList: List<CustomTableTypeEntity> = emptyList(),
)

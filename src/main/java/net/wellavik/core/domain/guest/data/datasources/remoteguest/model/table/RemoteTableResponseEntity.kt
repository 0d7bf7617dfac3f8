/*
 * Groups a table, its items and its custom table types; each list accepts two JSON keys, and if
 * both appear Gson keeps the one parsed last.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.table

import com.google.gson.annotations.SerializedName

/**
 * Any part missing from the JSON stays null.
 */
data class RemoteTableResponseEntity(
    @SerializedName(value = "customTableTypeList", alternate = ["customTableTypes"])
    val customTableTypes: List<RemoteCustomTableTypeEntity>? = null,
    val table: RemoteTableEntity? = null,
    @SerializedName(value = "tableItemList", alternate = ["tables"])
    val tableItemList: List<RemoteTableItemEntity>? = null,
)

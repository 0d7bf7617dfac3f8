/*
 * Holds a list entry parsed by Gson, with the name read from either "name" or "title".
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.list

import com.google.gson.annotations.SerializedName

data class RemoteListEntity(
    val id: Int? = null,
    @SerializedName(value = "name", alternate = ["title"])
    val name: String? = null,
)

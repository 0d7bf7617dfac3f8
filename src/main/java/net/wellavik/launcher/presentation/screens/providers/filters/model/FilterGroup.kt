/*
 * Models a filter group with a name, group and sector ids, a count and a nullable list of filter
 * entries.
 */
package net.wellavik.launcher.presentation.screens.providers.filters.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
class FilterGroup(
    val name: String?,
    val groupId: String?,
    val sectorId: String?,
    val count: Int?,
    val items: List<FilterGroup.Filter>?
)  {

    /**
     * Only this nested entry is Parcelable, via Parcelize; current is its one mutable field.
     */
    @Keep
    @Parcelize
    data class Filter(
        val name: String? = null,
        val groupId: String? = null,
        val sectorId: String? = null,
        val count: Int? = null,
        var current: Boolean? = null
    ) : Parcelable
}

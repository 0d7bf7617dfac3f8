/*
 * Models a filter group with a count and a nullable filter list; each Filter repeats the group and
 * sector ids and adds a nullable current flag.
 */
package net.wellavik.core.core_domain_vendor.domain.entities

class FilterGroupEntity(
    val name: String?,
    val groupId: String?,
    val sectorId: String?,
    val count: Int?,
    val items: List<Filter>?
) {
    class Filter(
        val name: String?,
        val groupId: String?,
        val sectorId: String?,
        val count: Int?,
        val current: Boolean?
    )
}

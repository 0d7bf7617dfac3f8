/*
 * Models a remote filter group holding nullable name, ids, count and a nullable list of filters.
 */
package net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model

class RemoteFilterGroupEntity(
    val name: String?,
    val groupId: String?,
    val sectorId: String?,
    val count: Int?,
    val items: List<Filter>?
) {

    /**
     * Filters repeat those fields and add a nullable current flag.
     */
    class Filter(
        val name: String?,
        val groupId: String?,
        val sectorId: String?,
        val count: Int?,
        val current: Boolean?
    )
}

/*
 * Groups five banner variants in one object, one nullable field per RemoteBannerTypeEntity
 * subtype; any or all may be null.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

data class RemoteBannerEntity(
    val generic: RemoteBannerTypeEntity.Generic?,
    val accommodation: RemoteBannerTypeEntity.Accommodation?,
    val website: RemoteBannerTypeEntity.Website?,
    val button: RemoteBannerTypeEntity.Button?,
    val deals: RemoteBannerTypeEntity.Deals?,
)

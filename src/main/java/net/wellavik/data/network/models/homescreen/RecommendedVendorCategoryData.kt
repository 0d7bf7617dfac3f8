/*
 * One recommended category; title and both ids are required, icon, URLs and tracking optional.
 */
package net.wellavik.data.network.models.homescreen

data class RecommendedVendorCategoryData(
    val title: String,
    val categId: String,
    val thumbId: String,
    val categoryIcon: String?,
    val categoryURL: String?,
    val categoryURLTools: String?,
    val trackingParams: TrackingParamsData?
)

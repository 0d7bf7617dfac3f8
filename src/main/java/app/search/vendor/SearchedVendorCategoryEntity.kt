/*
 * Holds one vendor category with non-null text fields and optional tracking parameters for that
 * category.
 */
package app.search.vendor

import tracking.TrackingParamsEntity

data class SearchedVendorCategoryEntity(
    val title: String,
    val thumbId: String,
    val categoryId: String,
    val categoryIcon: String,
    val categoryURL: String,
    val categoryURLTools: String,
    val trackingParams: TrackingParamsEntity?
)

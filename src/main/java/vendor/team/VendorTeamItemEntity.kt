/*
 * One vendor-team entry. All strings are non-null, with absent source values mapped to empty
 * strings, and numFavorites defaults to zero.
 */
package vendor.team

data class VendorTeamItemEntity(
    val title: String,
    val imageUrl: String,
    val vendorUrl: String,
    val editLink: String,
    val removeLink: String,
    val categoryId: String,
    val categoryIcon: String,
    val categoryThumb: String,
    val categoryDescription: String,
    val categoryUrl: String,
    val categoryUrlTools: String,
    val canAdd: Boolean,
    val numFavorites: Int,
)

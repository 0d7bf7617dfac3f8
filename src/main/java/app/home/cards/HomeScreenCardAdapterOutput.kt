package app.home.cards

import androidx.lifecycle.n0_2
import app.search.vendor.SearchedVendorCategoryEntity
import vendor.team.VendorTeamItemEntity

/**
 * Each field defaults to its own new instance, so separate outputs never share one.
 */
data class HomeScreenCardAdapterOutput(
    val openVendorSearchDialog: n0_2<SearchedVendorCategoryEntity> = n0_2(),
    val openVendorSearch: n0_2<Any> = n0_2(),
    val openVendorTeamItem: n0_2<VendorTeamItemEntity> = n0_2()
)

/*
 * Holds three MutableLiveData channels for requests to open the vendor search dialog, vendor
 * search, or a vendor team item; each default creates a new, empty holder per instance.
 */
package app.home.cards

import androidx.lifecycle.MutableLiveData
import app.search.vendor.SearchedVendorCategoryEntity
import vendor.team.VendorTeamItemEntity

data class HomeScreenCardAdapterOutput(
    val openVendorSearchDialog: MutableLiveData<SearchedVendorCategoryEntity> = MutableLiveData(),
    val openVendorSearch: MutableLiveData<Any> = MutableLiveData(),
    val openVendorTeamItem: MutableLiveData<VendorTeamItemEntity> = MutableLiveData()
)

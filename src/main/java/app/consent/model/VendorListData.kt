package app.consent.model

import uiproperty.BannerSectionBinding
import uiproperty.ConfirmMyChoiceProperty
import uiproperty.HttpRequestFactory
import uiproperty.ItemConfig
import uiproperty.OtPcUiProperty
import uiproperty.SearchBarProperty

/**
 * Data class contains fields related to vendor's list screen
 */
data class VendorListData(
    val pcBackgroundColor: String?,
    val vendorListUIProperty: BannerSectionBinding,
    val filterOnColor: String?,
    val filterOffColor: String?,
    val dividerColor: String?,
    val toggleTrackColor: String?,
    val toggleThumbOnColor: String?,
    val toggleThumbOffColor: String?,
    val confirmMyChoiceProperty: ConfirmMyChoiceProperty,
    val pcButtonTextColor: String?,
    val vlTitleTextProperty: ItemConfig,
    val pcTextColor: String?,
    val isGeneralVendorToggleEnabled: Boolean,
    val searchBarProperty: SearchBarProperty,
    val iabVendorsTitle: String?,
    val googleVendorsTitle: String?,
    val consentLabel: String?,
    val backButtonColor: String?,
    val pcButtonColor: String?,
    val vlPageHeaderTitle: HttpRequestFactory,
    val allowAllToggleTextProperty: ItemConfig,
    val otPCUIProperty: OtPcUiProperty?,
    val rightChevronColor: String?,
)

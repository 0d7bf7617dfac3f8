/*
 * Display settings for an SDK consent list: nullable color strings, labels and item
 * configurations. The nullable colors and otPCUIProperty may be absent, so callers must handle
 * null. Whether descriptions are shown follows showSdkDescription.
 */
package app.consent.model

import r.ItemConfig
import r.OtPcUiProperty
import r.OtSdkListUiProperty
import r.SearchBarProperty

data class SDKListData(
    val showSdkDescription: Boolean,
    val backButtonColor: String?,
    val backgroundColor: String?,
    val filterOnColor: String?,
    val filterOffColor: String?,
    val dividerColor: String?,
    val toggleThumbColorOn: String?,
    val toggleThumbColorOff: String?,
    val toggleTrackColor: String?,
    val consentLabel: String,
    val summaryTitle: ItemConfig,
    val summaryDescription: ItemConfig,
    val searchBarProperty: SearchBarProperty,
    val allowAllToggleTextProperty: ItemConfig,
    val otSdkListUIProperty: OtSdkListUiProperty,
    val otPCUIProperty: OtPcUiProperty?
)

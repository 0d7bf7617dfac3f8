package app.consent.model

import r.OtBannerUiProperty
import r.OtGlobalUiProperty

data class BannerData(
    val alertMoreInfoText: String,
    val alertAllowCookiesText: String?,
    val bannerShowRejectAllButton: Boolean,
    val bannerRejectAllButtonText: String,
    val bannerSettingButtonDisplayLink: Boolean,
    val bannerMPButtonColor: String?,
    val bannerMPButtonTextColor: String?,
    val textColor: String?,
    val buttonColor: String?,
    val buttonTextColor: String?,
    val backgroundColor: String?,
    val bannerLinksTextColor: String?,
    val showBannerAcceptButton: Boolean,
    val showBannerCookieSetting: Boolean,
    val bannerAdditionalDescPlacement: String,
    val isIABEnabled: Boolean,
    val iABType: String?,
    val bannerDPDTitle: String,
    val bannerDPDDescription: String,
    val otBannerUIProperty: OtBannerUiProperty,
    val otGlobalUIProperty: OtGlobalUiProperty?
) {
    /**
     * Sanitizes the DPD description by removing the characters "[", "]", "\"" and "\\".
     * @param dpdDesc The DPD description string to sanitize
     * @return The sanitized description string
     */
    fun sanitizeDpdDescription(dpdDesc: String): String {
        // Removes every occurrence of the four characters, not only at the ends; for example
        // "[\"a\"]" becomes "a".
        return dpdDesc
            .replace("[", "")
            .replace("]", "")
            .replace("\"", "")
            .replace("\\", "")
    }

    /**
     * Checks if IAB (Interactive Advertising Bureau) type is available and enabled.
     * @return true if IAB is enabled and has a valid type, false otherwise
     */
    fun hasIabType(): Boolean {
        // A null or empty type counts as no type even when IAB is enabled.
        return isIABEnabled && !iABType.isNullOrEmpty()
    }

    /**
     * Determines visibility of the cookie settings button for a banner variant.
     * Variant 0: visible when showBannerCookieSetting=true AND bannerSettingButtonDisplayLink=true
     * Variant 1: visible when showBannerCookieSetting=true AND bannerSettingButtonDisplayLink=false
     * Any other variant: never visible
     * @param variant The banner variant
     * @return true if cookie settings button should be visible
     */
    fun isSettingButtonVisible(variant: Int): Boolean {
        // Variants 0 and 1 are mutually exclusive for a given display-link flag, so at most one of
        // them shows the button.
        return when (variant) {
            // Both variants also require showBannerCookieSetting; the comparison with true has the
            // same effect as the flag itself.
            0 -> showBannerCookieSetting == true && bannerSettingButtonDisplayLink
            1 -> showBannerCookieSetting == true && !bannerSettingButtonDisplayLink
            else -> false
        }
    }

}

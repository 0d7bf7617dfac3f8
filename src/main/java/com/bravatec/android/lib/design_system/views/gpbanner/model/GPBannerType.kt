/*
 * Picks a banner type from two integer codes, pairing an alert banner with its alert variant.
 */
package com.bravatec.android.lib.design_system.views.gpbanner.model

sealed class GPBannerType {
    class Alert(val alertType: GPBannerAlertType) : GPBannerType()
    object Default : GPBannerType()

    companion object {
        fun valueOf(bannerType: Int, alertType: Int): GPBannerType = when (bannerType) {
            // An unknown alert code falls back to Standard, so valueOf(1, 5) gives
            // Alert(Standard). Any bannerType other than 1 gives Default and ignores alertType.
            1 -> Alert(GPBannerAlertType.valueOf(alertType) ?: GPBannerAlertType.Standard())
            else -> Default
        }
    }
}

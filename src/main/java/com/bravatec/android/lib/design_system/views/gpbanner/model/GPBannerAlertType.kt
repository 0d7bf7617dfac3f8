/*
 * Maps integer alert codes to banner alert variants, each supplying a colour resource id and an
 * icon drawable resource id. The variants are plain classes, so each instance compares equal only
 * to itself; check the variant with `is` rather than by equality.
 */
package com.bravatec.android.lib.design_system.views.gpbanner.model

import com.bravatec.android.lib.design_system.R

sealed class GPBannerAlertType {
    abstract val color: Int
    abstract val icon: Int

    class Error : GPBannerAlertType() {
        override val color = R.color.color_error_400
        override val icon = R.drawable.prism_ic_circle_delete
    }

    class Standard : GPBannerAlertType() {
        override val color = R.color.color_secondary_400
        override val icon = R.drawable.prism_ic_info
    }

    class Warning : GPBannerAlertType() {
        override val color = R.color.color_orange_400
        override val icon = R.drawable.prism_ic_alert
    }

    companion object {
        /**
         * Codes 0, 1 and 2 map to Standard, Warning and Error. Any other code gives null. Each
         * call builds a new instance.
         */
        fun valueOf(alertType: Int): GPBannerAlertType? = when (alertType) {
            2 -> Error()
            0 -> Standard()
            1 -> Warning()
            else -> null
        }
    }
}

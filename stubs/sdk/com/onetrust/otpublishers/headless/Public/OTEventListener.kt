// Stand-in for the OneTrust headless consent SDK (see OTPublishersHeadlessSDK).
package com.onetrust.otpublishers.headless.Public

import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason

abstract class OTEventListener {
    abstract fun allSDKViewsDismissed(consentStatus: String?)
    abstract fun onBannerClickedAcceptAll()
    abstract fun onBannerClickedRejectAll()
    abstract fun onHideBanner()
    abstract fun onHidePreferenceCenter()
    abstract fun onHideVendorList()
    abstract fun onPreferenceCenterAcceptAll()
    abstract fun onPreferenceCenterConfirmChoices()
    abstract fun onPreferenceCenterPurposeConsentChanged(category: String?, consentStatus: Int)
    abstract fun onPreferenceCenterPurposeLegitimateInterestChanged(category: String?, consentStatus: Int)
    abstract fun onPreferenceCenterRejectAll()
    abstract fun onShowBanner(otUIDisplayReason: OTUIDisplayReason?)
    abstract fun onShowPreferenceCenter(otUIDisplayReason: OTUIDisplayReason?)
    abstract fun onShowVendorList()
    abstract fun onVendorConfirmChoices()
    abstract fun onVendorListVendorConsentChanged(category: String?, consentStatus: Int)
    abstract fun onVendorListVendorLegitimateInterestChanged(category: String?, consentStatus: Int)
}

/*
 * Receives the consent SDK's UI and consent-change callbacks and writes one debug log line for
 * each under the shared tag "OneTrustPlanner", passing any category, status code or display reason
 * through as received. The class keeps no state and calls nothing else, so it only records events
 * and does not change consent. Because it is open, a subclass can override chosen callbacks and
 * call super to keep their log line.
 */
package onetrust

import android.util.Log
import com.onetrust.otpublishers.headless.Public.OTEventListener
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason

open class OneTrustEventLogger : OTEventListener() {

    /**
     * consentStatus is interpolated as given, so a missing value prints as the text null.
     */
    override fun allSDKViewsDismissed(consentStatus: String?) {
        Log.d("OneTrustPlanner", "allSDKViewsDismissed $consentStatus")
    }

    override fun onBannerClickedAcceptAll() {
        Log.d("OneTrustPlanner", "onBannerClickedAcceptAll")
    }

    override fun onBannerClickedRejectAll() {
        Log.d("OneTrustPlanner", "onBannerClickedRejectAll")
    }

    override fun onHideBanner() {
        Log.d("OneTrustPlanner", "onHideBanner")
    }

    override fun onHidePreferenceCenter() {
        Log.d("OneTrustPlanner", "onHidePreferenceCenter")
    }

    override fun onHideVendorList() {
        Log.d("OneTrustPlanner", "onHideVendorList")
    }

    override fun onPreferenceCenterAcceptAll() {
        Log.d("OneTrustPlanner", "onPreferenceCenterAcceptAll")
    }

    override fun onPreferenceCenterConfirmChoices() {
        Log.d("OneTrustPlanner", "onPreferenceCenterConfirmChoices")
    }

    /**
     * consentStatus is the SDK's raw integer and is logged without being mapped to a name; the
     * three other change callbacks below do the same.
     */
    override fun onPreferenceCenterPurposeConsentChanged(category: String?, consentStatus: Int) {
        Log.d("OneTrustPlanner", "onPreferenceCenterPurposeConsentChanged: $category, $consentStatus")
    }

    override fun onPreferenceCenterPurposeLegitimateInterestChanged(category: String?, consentStatus: Int) {
        Log.d("OneTrustPlanner", "onPreferenceCenterPurposeLegitimateInterestChanged: $category, $consentStatus")
    }

    override fun onPreferenceCenterRejectAll() {
        Log.d("OneTrustPlanner", "onPreferenceCenterRejectAll")
    }

    /**
     * A null display reason prints as null; otherwise the reason's toString output is used.
     */
    override fun onShowBanner(otUIDisplayReason: OTUIDisplayReason?) {
        Log.d("OneTrustPlanner", "onShowBanner: $otUIDisplayReason")
    }

    override fun onShowPreferenceCenter(otUIDisplayReason: OTUIDisplayReason?) {
        Log.d("OneTrustPlanner", "onShowPreferenceCenter: $otUIDisplayReason")
    }

    override fun onShowVendorList() {
        Log.d("OneTrustPlanner", "onShowVendorList")
    }

    override fun onVendorConfirmChoices() {
        Log.d("OneTrustPlanner", "onVendorConfirmChoices")
    }

    override fun onVendorListVendorConsentChanged(category: String?, consentStatus: Int) {
        Log.d("OneTrustPlanner", "onVendorListVendorConsentChanged: $category, $consentStatus")
    }

    override fun onVendorListVendorLegitimateInterestChanged(category: String?, consentStatus: Int) {
        Log.d("OneTrustPlanner", "onVendorListVendorLegitimateInterestChanged: $category, $consentStatus")
    }
}

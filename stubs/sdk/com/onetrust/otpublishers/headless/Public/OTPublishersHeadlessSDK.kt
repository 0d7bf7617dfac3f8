// Stand-in for the OneTrust headless consent SDK (not served by any registry): consent states are
// kept in memory per group id, -1 until the user makes a choice; no banner or network is involved.
package com.onetrust.otpublishers.headless.Public

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.onetrust.otpublishers.headless.Public.Response.OTResponse

class OTPublishersHeadlessSDK(@Suppress("UNUSED_PARAMETER") context: Context) {

    private val listeners = mutableListOf<OTEventListener>()

    val otConsentJSForWebView: String?
        get() = if (statuses.isEmpty()) null else
            "var OnetrustActiveGroups = ',${statuses.filterValues { it == 1 }.keys.joinToString(",")},';"

    fun startSDK(cdnLocation: String, domainId: String, language: String, params: Any?, callback: OTCallback) {
        callback.onSuccess(OTResponse("success", 200, "$cdnLocation/$domainId/$language"))
    }

    fun addEventListener(listener: OTEventListener) {
        listeners.add(listener)
    }

    fun shouldShowBanner(): Boolean = statuses.isEmpty()

    fun showBannerUI(activity: FragmentActivity) {
        listeners.forEach { it.onShowBanner(null) }
    }

    fun showPreferenceCenterUI(activity: FragmentActivity) {
        listeners.forEach { it.onShowPreferenceCenter(null) }
    }

    fun getConsentStatusForGroupId(groupId: String): Int = statuses[groupId] ?: -1

    /**
     * Records a choice as the consent UI would: 1 given, 0 refused.
     */
    fun updatePurposeConsent(groupId: String, consent: Boolean) {
        statuses[groupId] = if (consent) 1 else 0
        listeners.forEach { it.onPreferenceCenterPurposeConsentChanged(groupId, statuses.getValue(groupId)) }
    }

    private companion object {
        val statuses = mutableMapOf<String, Int>()
    }
}

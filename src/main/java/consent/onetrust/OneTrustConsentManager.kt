/*
 * Wraps the OneTrust headless SDK behind ConsentManager and republishes its state as flows.
 * startSdk starts the SDK and registers an event listener. The start callback (on success or
 * failure) and each confirm, accept-all or reject-all event call updateJavascript and then
 * updateConsents. Those two helpers read the SDK's current state and emit it from coroutines on
 * the Main dispatcher.
 */
package consent.onetrust

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.failures.GenericFailure
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.logging.AppLogger
import onetrust.ConsentCategory
import onetrust.OneTrustEventLogger

internal class OneTrustConsentManager(
    private val cdnLocation: String,
    private val domainId: String,
    private val language: String,
    context: Context
) : ConsentManager {

    /**
     * SupervisorJob keeps one failed emit coroutine from cancelling the scope, so later updates
     * can still be launched.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Built lazily, on the first call that touches sdk, such as startSdk or shouldShowBanner2.
     */
    private val sdk by lazy { OTPublishersHeadlessSDK(context) }

    /**
     * replay = 1 lets a collector that subscribes later still receive the last script string.
     */
    override val javascriptFlow: MutableSharedFlow<String> = MutableSharedFlow(replay = 1)

    /**
     * There is no replay, so collectors see only maps emitted after they subscribe, and emit
     * suspends until every current subscriber has taken the value.
     */
    override val consents: MutableSharedFlow<Map<ConsentCategory, Boolean>> = MutableSharedFlow()

    /**
     * Blocks a second startSdk call. It is set before startSDK runs, so a start that fails still
     * counts.
     */
    private var initialized = false

    @Throws(GenericFailure::class)
    override fun startSdk() {
        if (initialized) {
            throw GenericFailure
        }
        initialized = true

        sdk.startSDK(
            cdnLocation,
            domainId,
            language,
            null,
            object : OTCallback {
                override fun onSuccess(otSuccessResponse: OTResponse) {
                    AppLogger.tag(TAG).log("initOTSDKData onSuccess: status = ${otSuccessResponse.responseCode}")
                    updateJavascript()
                    updateConsents()
                }

                override fun onFailure(otErrorResponse: OTResponse) {
                    AppLogger.tag(TAG).log("initOTSDKData onFailure: $otErrorResponse")
                    updateJavascript()
                    updateConsents()
                }

            }
        )
        // consentListener is declared further down, but it is initialised during construction,
        // before startSdk can be called.
        sdk.addEventListener(consentListener)
    }

    override fun shouldShowBanner2(): Boolean {
        return sdk.shouldShowBanner()
    }

    override fun showBanner(activity: FragmentActivity) {
        AppLogger.tag(TAG).log("Show banner")
        sdk.showBannerUI(activity)
    }

    override fun showPreferenceCenter(activity: FragmentActivity) {
        // Opens the mobile preference center UI
        AppLogger.tag(TAG).log("Show preference center")
        sdk.showPreferenceCenterUI(activity)
    }

    override fun hasConsentForCategory(optanonCategory: ConsentCategory): Boolean {

        AppLogger.tag(TAG).log("Check $optanonCategory consent")

        // Only a status of 0 counts as no consent
        return sdk.getConsentStatusForGroupId(optanonCategory.groupId) != 0
    }

    /**
     * Each override first runs the base OneTrustEventLogger handler, then refreshes the script and
     * the consent map in the same order as the start callback.
     */
    private val consentListener = object : OneTrustEventLogger() {
        override fun onPreferenceCenterConfirmChoices() {
            super.onPreferenceCenterConfirmChoices()
            updateJavascript()
            updateConsents()
        }

        override fun onPreferenceCenterAcceptAll() {
            super.onPreferenceCenterAcceptAll()
            updateJavascript()
            updateConsents()
        }

        override fun onPreferenceCenterRejectAll() {
            super.onPreferenceCenterRejectAll()
            updateJavascript()
            updateConsents()
        }

        override fun onBannerClickedAcceptAll() {
            super.onBannerClickedAcceptAll()
            updateJavascript()
            updateConsents()
        }

        override fun onBannerClickedRejectAll() {
            super.onBannerClickedRejectAll()
            updateJavascript()
            updateConsents()
        }

        override fun onVendorConfirmChoices() {
            super.onVendorConfirmChoices()
            updateJavascript()
            updateConsents()
        }
    }

    /**
     * A null script is logged and not emitted, so javascriptFlow keeps its last replayed value.
     */
    private fun updateJavascript() {
        val newJsValue = sdk.otConsentJSForWebView
        if (newJsValue != null) {
            AppLogger.tag(TAG).log("Setting new javascriptForWebView: $newJsValue")
            scope.launch { javascriptFlow.emit(newJsValue) }
        } else {
            AppLogger.tag(TAG).log(
                "Don't setting new javascriptForWebView because otPublishersHeadlessSDK.otConsentJSForWebView is null"
            )
        }
    }

    /**
     * The SDK is queried once per ConsentCategory value inside the launched coroutine, so the
     * reads run on Main. The returned Job is not used by callers here.
     */
    private fun updateConsents() =
        scope.launch {
            consents.emit(
                ConsentCategory.values().associateWith { hasConsentForCategory(it) }
            )
        }

    private companion object {
        const val TAG = "OneTrustPlanner"
    }

}

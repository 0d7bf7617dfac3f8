/*
 * Wraps the Facebook app-events logger. Consent is applied at construction through FacebookSdk
 * data-processing options, while the logger itself is created lazily on the first track call.
 */
package tracking.sdk

import android.content.Context
import com.bravatec.android.lib.android.extensions.toBundle
import com.bravatec.android.lib.tracking.model.TrackingLibrary
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import java.io.Serializable

class SdkTracking(
    context: Context,
    trackOnInit: Boolean
) : TrackingLibrary {

    private val sdkLazy by lazy {
        AppEventsLogger.newLogger(context)
    }

    private val sdk get() = sdkLazy

    init {
        changePrivacyConsent(trackOnInit)
    }

    override fun changePrivacyConsent(consent: Boolean) {
        // The elvis operator sits inside the else branch, so consent false yields arrayOf("LDU")
        // and consent true an empty array. Null is never passed.
        FacebookSdk.setDataProcessingOptions(if (consent) emptyArray() else null ?: arrayOf("LDU"))
    }

    override fun track(event: String, parameters: Map<String, Serializable>?) {
        sdk.logEvent(event, parameters.toBundle())
    }

}

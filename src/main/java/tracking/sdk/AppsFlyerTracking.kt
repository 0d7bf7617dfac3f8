/*
 * Adapts the AppsFlyer SDK to TrackingLibrary. The shared AppsFlyerLib instance is initialised
 * lazily on first use with the dev key and a conversion listener whose callbacks do nothing. A
 * customer user id is set only when one is given. The SDK starts at construction only when
 * trackOnInit is true. Consent changes either resume and start tracking or stop it, and events are
 * logged unchanged.
 */
package tracking.sdk

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.bravatec.android.lib.tracking.model.TrackingLibrary
import java.io.Serializable

class AppsFlyerTracking(
    private val context: Context,
    devKey: String,
    customerUserId: String?,
    trackOnInit: Boolean
) : TrackingLibrary {

    private val conversionListener: AppsFlyerConversionListener = object : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(map: Map<String, Any?>) { }
        override fun onConversionDataFail(s: String) { }
        override fun onAppOpenAttribution(map: Map<String, String?>) { }
        override fun onAttributionFailure(s: String) { }
    }

    /**
     * The lazy delegate runs init at most once, whatever path first reads appsFlyer.
     */
    private val appsFlyerLazy by lazy {
        AppsFlyerLib.getInstance()
            .init(devKey, conversionListener, context)
            .apply {
                customerUserId?.let { setCustomerUserId(it) }
            }
    }

    private val appsFlyer get() = appsFlyerLazy

    init {
        // With trackOnInit false nothing reads appsFlyer here, so initialisation waits for the
        // first consent change or track call.
        if (trackOnInit) appsFlyer.start(context)
    }

    override fun changePrivacyConsent(consent: Boolean) {
        appsFlyer.apply {
            if (consent) {
                // Granting consent calls stop(false) before start, while withdrawing it calls
                // stop(true).
                stop(false, context)
                start(context)
            }
            else stop(true, context)
        }
    }

    override fun track(event: String, parameters: Map<String, Serializable>?) {
        appsFlyer.logEvent(context, event, parameters)
    }

}

package tracking.sdk

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.bravatec.android.lib.android.extensions.toBundle
import com.bravatec.android.lib.tracking.model.TrackingLibrary
import java.io.Serializable

/**
 * Wraps FirebaseAnalytics. The instance is declared lazily, but the init block calls
 * changePrivacyConsent, which fetches it at construction and enables or disables collection from
 * trackOnInit.
 */
class FirebaseTracking(
    context: Context,
    trackOnInit: Boolean
) : TrackingLibrary {

    private val firebaseLazy by lazy {
        FirebaseAnalytics.getInstance(context)
    }

    private val firebase get() = firebaseLazy

    init {
        changePrivacyConsent(trackOnInit)
    }

    override fun changePrivacyConsent(consent: Boolean) {
        firebase.setAnalyticsCollectionEnabled(consent)
    }

    override fun track(event: String, parameters: Map<String, Serializable>?) {
        // Spaces in event names become underscores, so "Open Vendor" is logged as "Open_Vendor".
        // Parameters are converted to a Bundle with the toBundle extension.
        firebase.logEvent(event.replace(" ", "_"), parameters.toBundle())
    }

}

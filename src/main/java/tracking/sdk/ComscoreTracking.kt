/*
 * Registers a Comscore publisher configuration at construction and sets its cs_ucfr persistent
 * label from trackOnInit. It then starts Analytics straight away, whatever the consent value.
 * Consent changes rewrite the same label on that publisher's configuration and send a hidden
 * event.
 */
package tracking.sdk

import android.content.Context
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.bravatec.android.lib.base.extensions.toInt
import com.bravatec.android.lib.tracking.model.TrackingLibrary
import java.io.Serializable

class ComscoreTracking(
    context: Context,
    private val publisherId: String,
    trackOnInit: Boolean
) : TrackingLibrary {

    init {
        PublisherConfiguration.Builder()
            .publisherId(publisherId)
            .build().also {
                Analytics.getConfiguration().apply {
                    addClient(it)
                    enableImplementationValidationMode()
                    setPersistentLabel(
                        "cs_ucfr",
                        trackOnInit.toInt.toString()
                    )
                }
            }

        // Start runs after the client is added, so the configuration is in place when Analytics
        // begins.
        Analytics.start(context)
    }

    override fun changePrivacyConsent(consent: Boolean) {
        // The configuration is looked up by publisherId, which is why the id is kept as a field
        // and the context is not.
        Analytics.getConfiguration().getPublisherConfiguration(publisherId).apply {
            setPersistentLabel("cs_ucfr", consent.toInt.toString())
        }
        Analytics.notifyHiddenEvent()
    }

    override fun track(event: String, parameters: Map<String, Serializable>?) {
    }

}

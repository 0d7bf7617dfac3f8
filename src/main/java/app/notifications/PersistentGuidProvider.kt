/*
 * Returns a GUID, preferring a GUID cookie on the web URL, then a stored preference, and otherwise
 * a new random UUID. A new UUID is saved under randomKey and set as a cookie on the configured
 * domain, so later calls find it. Cookie reading and writing go through the injected callbacks.
 */
package app.notifications

import app.endpoints.UrlConfig
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import java.util.UUID

class PersistentGuidProvider(
        private val preferencesProvider: PreferencesProvider,
        private val endpointsConfig: UrlConfig,
        private val onGetCookie: (String, String) -> String?,
        private val onCookieToDomain: (String, String, String) -> Unit,
        private val randomKey: String) : ExternalEventsService {

    // region - ExternalEventsService methods
    override fun getGuid(): String {
        val guid = fetchCookie(endpointsConfig.webUrl())

        // A null and an empty cookie both fall through to the stored or generated value.
        return if (guid.isNullOrEmpty()) {
            getOrCreateGuid()
        } else {
            guid
        }
    }
    // endregion

    // region Private methods
    private fun generateGuid() = UUID.randomUUID().toString()

    private fun fetchCookie(url: String): String? {
        return onGetCookie(url, "GUID")
    }

    private fun getOrCreateGuid(): String {
        return if (preferencesProvider.contains(key = randomKey)) {
            loadGuid()
        } else {
            val generatedGUID = generateGuid()
            // Stored before the cookie is set, so a later cookie miss still reuses this value
            // instead of making another.
            preferencesProvider.putString(key = randomKey, value = generatedGUID)
            storeGuidCookie(generatedGUID)

            generatedGUID
        }
    }
    
    /**
     * A key that exists but yields null gives an empty string, not a new GUID.
     */
    private fun loadGuid() = preferencesProvider.getString(key = randomKey) ?: ""

    private fun storeGuidCookie(generatedGUID: String) {
        onCookieToDomain(endpointsConfig.domain, "GUID", generatedGUID)
    }
    // endregion
}

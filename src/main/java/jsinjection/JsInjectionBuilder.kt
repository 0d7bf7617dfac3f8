package jsinjection

import android.os.Build
import app.flags4.FeatureFlags
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import headers.HeaderValues

/**
 * Builds what the tracking page is loaded with: the app headers the planner web views send, and the
 * bucketing ID that the entry step stored (group "Flipper", key "gp_anon_id") as its cookie.
 */
object JsInjectionBuilder {

    fun create(
        networkManager: NetworkManager,
        preferencesProvider: PreferencesProvider,
        appVersion: String,
        customerUserId: String,
        flagSystemManager: FeatureFlags
    ): Map<String, String> {
        val headers = mutableMapOf(
            "x-app-users-android" to appVersion,
            "x-app-users-android-version" to Build.VERSION.RELEASE,
            "x-app-users-android-customer-user-id" to customerUserId,
            "x-app-connection-type" to networkManager.getConnectionType(),
            "x-app-exp" to HeaderValues.Experiments.value(flagSystemManager)
        )
        preferencesProvider.getString("Flipper", "gp_anon_id")?.let { headers["Cookie"] = "gp_anon_id=$it" }
        return headers
    }
}

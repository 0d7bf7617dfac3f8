/*
 * Creates a named Firebase app for push notifications, separate from the default app, using an
 * application ID and API key from KaluesProvider.
 */
package app.notifications

import android.content.Context
import app.logging.AppLogger
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import net.wellavik.planner.cpp.KaluesProvider

class PushNotificationsInitializer() {

    companion object {
        /**
         * Name the app is registered under; FirebaseTokenManagerImpl looks it up with this same
         * string.
         */
        val TAG = "[PUSH_NOTIFICATIONS]"
    }

    fun initialize(context: Context) {
        AppLogger.tag("DEVICE_TOKEN").info("Initializing new Firebase custom app for Push Notifications...")
        createFirebaseApp(context)
    }

    private fun createFirebaseApp(applicationContext: Context) {
        val appId = KaluesProvider.googleSigningRequestIdTokenOrDefault()
        val apiKey = KaluesProvider.pusherPrdKeyOrDefault()
        val options = FirebaseOptions.Builder()
            .setApplicationId(appId)
            .setApiKey(apiKey)
            .build()
        // Firebase rejects a second app with the same name, so initialize should run once per
        // process.
        FirebaseApp.initializeApp(applicationContext, options, TAG)
    }
}

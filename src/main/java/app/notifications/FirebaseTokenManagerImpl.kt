/*
 * Accepts a push token, checks it against the instance ID of the Firebase app named by
 * PushNotificationsInitializer.TAG, and saves and registers it only when they match. handleToken
 * leads to requestFirebaseToken, whose asynchronous listener calls handleValidToken on a match;
 * that stores the token under tokenKey and calls sendRegistrationToServer. Registration with
 * AuthService runs on the IO dispatcher, while the update callback and the AppsFlyer call run at
 * once on the calling thread. PushNotificationsInitializer.initialize should run first, since this
 * class looks the app up by that name.
 */
package app.notifications

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import app.auth.AuthService
import app.logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This service is responsible for all actions related to the Firebase push, including:
 * - Check Play Services availability
 * - Register device through [AuthService].
 **/

class FirebaseTokenManagerImpl(
        private val context: Context,
        private val versionName: String,
        private val googleApiAvailability: GoogleApiAvailability,
        private val onUpdateDeviceToken: (String) -> Unit,
        private val preferencesProvider: PreferencesProvider,
        private val tokenKey: String) : FirebaseTokenManager {

    // region - FirebaseTokenManager methods
    override fun handleToken(token: String, authService: AuthService) {
        AppLogger.tag("DEVICE_TOKEN").info("handleToken: %s", token)
        requestFirebaseToken(token, authService)
    }

    /**
     * True only when Play Services reports SUCCESS; any other status, such as a required update,
     * gives false.
     */
    override fun isPlayServicesAvailable() =
            googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    // endregion

    // region - Private methods
    private fun requestFirebaseToken(token: String, authService: AuthService) {
        val firebaseApp = FirebaseApp.getInstance(PushNotificationsInitializer.TAG)
        firebaseApp?.let {
            // The instance ID arrives asynchronously, so handleToken returns before the check
            // below has run.
            FirebaseInstanceId.getInstance(firebaseApp).instanceId
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val taskResult = task.result
                        // A token from another Firebase project will not equal this app's token
                        // and is ignored; a null result also counts as no match.
                        if (token == taskResult?.token) {
                            AppLogger.tag("DEVICE_TOKEN").info("Received token is from the Push Notification Firebase project: %s", token)
                            handleValidToken(token, authService)
                        } else {
                            AppLogger.tag("DEVICE_TOKEN").info("Received token isn't from the Push Notification Firebase project. Don't do anything with it")
                        }
                    } else {
                        AppLogger.tag("DEVICE_TOKEN").error(task.exception, "getInstanceId failed")
                    }
                }
        } ?: AppLogger.tag("DEVICE_TOKEN").info("PushNotificationsFirebaseApp is null")
    }

    private fun handleValidToken(token: String, authService: AuthService) {
        AppLogger.tag("DEVICE_TOKEN").info("handleValidToken: %s", token)
        // Saved before registering, so the token stays stored even if the server call fails.
        preferencesProvider.putString(key = tokenKey, value = token)
        sendRegistrationToServer(token, authService)
    }

    private fun sendRegistrationToServer(token: String, authService: AuthService) {
        // The device identifier is sent with the token and version name during registration.
        val androidId = android.provider.Settings.Secure
                .getString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID)

        // Each call starts its own scope with no retry; a failure is only logged and never reaches
        // the caller.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                authService.registerDevice(token, versionName, androidId)
                AppLogger.tag("DEVICE_TOKEN").info("registerDevice success")
            } catch (error: Throwable) {
                AppLogger.tag("DEVICE_TOKEN").warn(error, "RegisterDevice failure")
            }
        }

        // Does not wait for registration, so the callback sees the token even when registration
        // later fails.
        onUpdateDeviceToken(token)
        // Also hands the token to AppsFlyer for uninstall tracking.
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token)
    }
    // endregion

}

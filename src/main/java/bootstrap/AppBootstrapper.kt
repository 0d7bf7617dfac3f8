package bootstrap

import android.app.Application
import app.logging.AppLogger

/**
 * The start steps that run before dependency injection, so none of them may resolve an injected
 * type.
 */
class AppBootstrapper {

    fun start(application: Application) {
        // The push notifications Firebase app (app.notifications.PushNotificationsInitializer) is
        // created here once Firebase is on the class path.
        AppLogger.tag(TAG).log("Starting ${application.packageName}")
    }

    private companion object {
        const val TAG = "BOOTSTRAP"
    }
}

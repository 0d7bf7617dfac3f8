package net.wellavik.launcher.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.logging.AppLogger
import session.UserProvider

/**
 * Follows the activities of the app and logs which screen the session's user is on, so the log
 * of a session reads as the path the user took.
 */
class ConversationActions(private val userProvider: UserProvider) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = log(activity, "created")

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = log(activity, "resumed")

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = log(activity, "destroyed")

    private fun log(activity: Activity, state: String) {
        AppLogger.tag(TAG).log("${activity.javaClass.simpleName} $state, user ${userProvider.getUser().userId}")
    }

    private companion object {
        const val TAG = "SESSION"
    }
}

/*
 * Decides when to open the app's rating flow by counting sessions in a named preferences store.
 * recordSession adds one to a stored session counter. maybeShow compares that counter with a
 * threshold chosen by how many prompts were already shown. When the threshold is reached, it
 * raises the shown count, resets the session counter, opens the rating flow and runs the callback.
 */
package app.ratings

import android.content.Context
import com.bravatec.android.lib.android.extensions.rateApp
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import app.logging.Logger.log

/**
 * Happy moment implementation backed by a PreferencesProvider.
 */
class PreferencesRatingPrompt(
    private val context: Context,
    private val preferences: PreferencesProvider,
    private val preferencesName: String
) : RatingPrompt {

    companion object {
        private const val HAPPY_MOMENTS_SHOW_COUNT = "happyMomentsShowCount"
        private const val HAPPY_MOMENTS_SESSIONS_SINCE_LAST_SHOW_COUNT = "happyMomentsSessionsSinceLastShowCount"

        /**
         * Keys are the number of prompts already shown, and values are the sessions required.
         * Counts not listed fall back to 10, so a fresh install qualifies immediately.
         */
        private val thresholds = mapOf(0 to 0, 1 to 5)
    }

    override fun recordSession() {
        preferences.getInt(preferencesName, HAPPY_MOMENTS_SESSIONS_SINCE_LAST_SHOW_COUNT, 0).let {
            preferences.putInt(preferencesName, HAPPY_MOMENTS_SESSIONS_SINCE_LAST_SHOW_COUNT, it + 1)
        }
    }

    override fun maybeShow(callback: (() -> Unit)?) {
        /**
         * The user can see the following number of App opens between each happy
         * moments: 0,5,10,10,...
         */
        var showCount = preferences.getInt(preferencesName, HAPPY_MOMENTS_SHOW_COUNT, 0)
        val daysSinceLastOpen =
            preferences.getInt(preferencesName, HAPPY_MOMENTS_SESSIONS_SINCE_LAST_SHOW_COUNT, 0)

        // For example, showCount 0 needs 0 sessions, 1 needs 5, and 2 or more need 10.
        val sessions = thresholds[showCount] ?: 10

        if (daysSinceLastOpen >= sessions) {
            preferences.putInt(preferencesName, HAPPY_MOMENTS_SHOW_COUNT, ++showCount)
            preferences.putInt(preferencesName, HAPPY_MOMENTS_SESSIONS_SINCE_LAST_SHOW_COUNT, 0)
            context.rateApp(true)
            log("Happy moment shown")
            callback?.invoke()
        }

    }
}

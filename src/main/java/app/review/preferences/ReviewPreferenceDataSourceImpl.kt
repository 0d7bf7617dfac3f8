/*
 * Keeps the review prompt's state as separate preference entries and decides from them whether the
 * prompt is due. Callers write the session count, dates and answer flags, and isPromptDue combines
 * the stored flags, the session count and two day counts against their thresholds. The two version
 * checks store the current version when they return true, so each reports a new install or update
 * once; resetReviewState then clears the per-version answers.
 */
package app.review.preferences

import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Reads and writes each value under its own key in the preferences file [preferencesName]. The
 * thresholds are days (install or update, remind me later) and a number of app sessions.
 */
class ReviewPreferenceDataSourceImpl(
    private val preferencesProvider: PreferencesProvider,
    private val preferencesName: String,
    private val isEnabled: Lazy<Boolean>,
    private val numSessionsKey: String,
    private val lastAppVersionKey: String,
    private val installOrUpdateDateKey: String,
    private val dontReviewKey: String,
    private val internalReviewSentKey: String,
    private val remindMeLaterKey: String,
    private val reviewDoneKey: String,
    private val avoidShowOnCurrentVersionKey: String,
    private val userInteractedWithReviewKey: String,
    private val reviewsInstallDateThreshold: Lazy<Int>,
    private val reviewsRemindMeLaterThreshold: Lazy<Int>,
    private val reviewsMinAppSessions: Lazy<Int>
) : ReviewPreferenceDataSource {

    override fun setLastReviewDate(date: Long) =
        preferencesProvider.putLong(preferencesName, installOrUpdateDateKey, date)

    /**
     * A stored value of 0 counts as no remind-me-later date in isPromptDue.
     */
    override fun setLastPromptDate(date: Long) =
        preferencesProvider.putLong(preferencesName, remindMeLaterKey, date)

    /**
     * Read back by canPromptReview only; isPromptDue does not check this flag.
     */
    override fun markPrompted() =
        preferencesProvider.putBoolean(preferencesName, userInteractedWithReviewKey, true)

    override fun markReviewed() =
        preferencesProvider.putBoolean(preferencesName, internalReviewSentKey, true)

    override fun skipPrompt() =
        preferencesProvider.putBoolean(preferencesName, reviewDoneKey, true)

    override fun clearPromptState() =
        preferencesProvider.putBoolean(preferencesName, avoidShowOnCurrentVersionKey, true)

    /**
     * The app version, the install or update date and a done review are kept.
     */
    override fun resetReviewState() =
        preferencesProvider.remove(
            preferencesName,
            numSessionsKey,
            dontReviewKey,
            internalReviewSentKey,
            remindMeLaterKey,
            avoidShowOnCurrentVersionKey,
            userInteractedWithReviewKey
        )

    /**
     * Example: with nothing stored and currentVersion "2.1", returns true and stores "2.1", so the
     * next call returns false.
     */
    override fun isVersionNewer(currentVersion: String): Boolean =
        (preferencesProvider.getString(preferencesName, lastAppVersionKey) == null).also {
            if (it) saveAppVersion(currentVersion)
        }

    /**
     * Example: stored "2.0" with current "2.1" returns true and stores "2.1"; stored "2.1" or
     * nothing stored returns false.
     */
    override fun isVersionCurrent(currentVersion: String): Boolean =
        preferencesProvider.getString(preferencesName, lastAppVersionKey).let { lastVersion ->
            (lastVersion != null && lastVersion != currentVersion).also {
                if (it) saveAppVersion(currentVersion)
            }
        }

    /**
     * In this class dontReviewKey is only read here and removed by resetReviewState.
     */
    override fun hasReviewed(): Boolean =
        preferencesProvider.getBoolean(preferencesName, dontReviewKey)

    override fun canPromptReview(): Boolean =
        preferencesProvider.getBoolean(preferencesName, userInteractedWithReviewKey)

    /**
     * Enabled, not answered on this version, after the minimum sessions, the days since the
     * install or update and the days since a remind me later.
     */
    override fun isPromptDue(): Boolean {
        val remindMeLaterDate = preferencesProvider.getLong(preferencesName, remindMeLaterKey)
        // The && chain stops at the first false condition, so when isEnabled is false the
        // threshold values are never resolved.
        return isEnabled.value &&
            !hasReviewed() &&
            !preferencesProvider.getBoolean(preferencesName, internalReviewSentKey) &&
            !preferencesProvider.getBoolean(preferencesName, reviewDoneKey) &&
            !preferencesProvider.getBoolean(preferencesName, avoidShowOnCurrentVersionKey) &&
            preferencesProvider.getInt(preferencesName, numSessionsKey) >= reviewsMinAppSessions.value &&
            daysSince(preferencesProvider.getLong(preferencesName, installOrUpdateDateKey)) >= reviewsInstallDateThreshold.value &&
            (remindMeLaterDate == 0L || daysSince(remindMeLaterDate) >= reviewsRemindMeLaterThreshold.value)
    }

    /**
     * Reads the stored session count and writes it back plus one.
     */
    override fun incrementLaunchCount() =
        preferencesProvider.putInt(
            preferencesName, numSessionsKey, preferencesProvider.getInt(preferencesName, numSessionsKey) + 1
        )

    /**
     * Writes 0 instead of removing the key as resetReviewState does.
     */
    override fun resetLaunchCount() =
        preferencesProvider.putInt(preferencesName, numSessionsKey, 0)

    override fun saveAppVersion(appVersion: String) =
        preferencesProvider.putString(preferencesName, lastAppVersionKey, appVersion)

    /**
     * Whole days since date, truncated: 47 hours ago gives 1, so a threshold of 2 is not yet met.
     * A future date gives a negative count.
     */
    private fun daysSince(date: Long): Long = TimeUnit.MILLISECONDS.toDays(Date().time - date)
}

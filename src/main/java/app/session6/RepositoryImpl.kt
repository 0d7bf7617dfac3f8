/*
 * Stores per-device session and install metadata in a private SharedPreferences file, one key per
 * value, behind the Repository interface. Timestamp getters read with a -1 default and map any
 * negative value to null, so "never stored" and "negative" look the same to callers. Each setter
 * writes through the androidx edit extension, which by default calls apply() rather than commit().
 * The session count defaults to 0, and version checks compare against stored strings that are null
 * until first written.
 */
package app.session6

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class RepositoryImpl(context: Context) : Repository {

    companion object {
        private const val PREFS_NAME = "Session"

        private const val FIRST_APP_SESSION_KEY = "firstLoginTimestamp"
        private const val APP_INSTALL_TIMESTAMP_KEY = "appInstallTimestamp"
        private const val APP_UPDATE_TIMESTAMP_KEY = "appUpdateTimestamp"
        private const val APP_SESSION_COUNT_KEY = "sessionCount"
        private const val LAST_APP_OPENED_KEY = "lastAppOpened"
        private const val APP_INSTALL_VERSION_KEY = "appInstallVersion"
        private const val LAST_APP_VERSION_KEY = "lastAppVersion"
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The -1 default marks a missing key; takeIf turns any negative result into null, so a stored
     * value of -5 also reads as null.
     */
    override fun getFirstLoginTimestamp(): Long? =
        preferences.getLong(FIRST_APP_SESSION_KEY, -1L).takeIf { it >= 0 } ?: null

    override fun setFirstLoginTimestamp(timestamp: Long) =
        preferences.edit {
            putLong(FIRST_APP_SESSION_KEY, timestamp)
        }

    override fun getLastAppOpened(): Long? =
        preferences.getLong(LAST_APP_OPENED_KEY, -1L).takeIf { it >= 0 } ?: null

    override fun setLastAppOpened(timestamp: Long) =
        preferences.edit { putLong(LAST_APP_OPENED_KEY, timestamp) }

    override fun getSessionCount(): Long = preferences.getLong(APP_SESSION_COUNT_KEY, 0L)

    /**
     * Reads the current value and writes it back plus one: a count of 3 becomes 4, and a missing
     * key (read as 0) becomes 1.
     */
    override fun incrementSessionCount() = preferences.edit {
        putLong(APP_SESSION_COUNT_KEY, getSessionCount() + 1)
    }

    override fun getAppInstallTimestamp(): Long? =
        preferences.getLong(APP_INSTALL_TIMESTAMP_KEY, -1L).takeIf { it >= 0 } ?: null

    override fun setAppInstallVersion(currentVersion: String) {
        preferences.edit { putString(APP_INSTALL_VERSION_KEY, currentVersion) }
    }

    override fun setAppInstallTimestamp(timestamp: Long) =
        preferences.edit { putLong(APP_INSTALL_TIMESTAMP_KEY, timestamp) }

    /**
     * True only while both keys are absent; storing either the install timestamp or the install
     * version makes it false, and update timestamps play no part.
     */
    override fun isFreshInstall(): Boolean =
        !preferences.contains(APP_INSTALL_TIMESTAMP_KEY) &&
                !preferences.contains(APP_INSTALL_VERSION_KEY)

    override fun setAppUpdateTimestamp(timestamp: Long) =
        preferences.edit { putLong(APP_UPDATE_TIMESTAMP_KEY, timestamp) }

    /**
     * The stored value is null until setLastAppVersion runs, so the first call returns true for
     * any version string.
     */
    override fun hasVersionChanged(currentVersion: String): Boolean =
        preferences.getString(LAST_APP_VERSION_KEY, null) != currentVersion

    override fun setLastAppVersion(currentVersion: String) {
        preferences.edit { putString(LAST_APP_VERSION_KEY, currentVersion) }
    }

}

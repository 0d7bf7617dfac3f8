/*
 * Contract for persisting the app version string the caller passes in.
 */
package app.version

interface AppVersionSaver {
    fun saveAppVersion(appVersion: String)
}

package app.session6

/**
 * Device session state is kept here. Nullable timestamp getters return null until a value has been
 * stored. The session count starts at zero instead. A fresh install means neither the install
 * timestamp nor the install version is stored, so setting either one ends it.
 */
interface Repository {

    /**
     * Gets the timestamp from when this device first logged into the app.
     * */
    fun getFirstLoginTimestamp(): Long?

    /**
     * Sets the timestamp from when this device first logged into the app.
     * */
    fun setFirstLoginTimestamp(timestamp: Long)

    /**
     * Returns the timestamp for the last time this app was opened.
     * */
    fun getLastAppOpened(): Long?

    /**
     * Stores timestamp for when the app was last opened.
     * */
    fun setLastAppOpened(timestamp: Long)

    /**
     * Gets the number of sessions counted for this app on the device.
     * */
    fun getSessionCount(): Long

    /**
     * Increment the session counter by one.
     * */
    fun incrementSessionCount()

    /**
     * Gets the timestamp when the app was installed.
     * */
    fun getAppInstallTimestamp(): Long?

    /**
     * Stores the version that was installed when the app was first started on the device.
     * */
    fun setAppInstallVersion(currentVersion: String)

    /**
     * Stores the timestamp when the app was installed.
     * */
    fun setAppInstallTimestamp(timestamp: Long)

    /**
     * Indicates if it is the first time that the app is being installed on the device, that is,
     * neither the install timestamp nor the install version has been stored yet.
     * */
    fun isFreshInstall(): Boolean

    /**
     * Stores the timestamp of the last app update.
     * */
    fun setAppUpdateTimestamp(timestamp: Long)

    /**
     * Compares versions and returns true if the current version differs from the last stored one.
     * */
    fun hasVersionChanged(currentVersion: String): Boolean

    /**
     * Stores the current version as the last app version.
     * */
    fun setLastAppVersion(currentVersion: String)

}

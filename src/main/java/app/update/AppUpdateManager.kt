/*
 * Declares scheduling and cancelling update checks, force and soft update tests, and dismissal.
 */
package app.update

interface AppUpdateManager {
    fun scheduleUpdateCheck()
    fun cancelUpdateCheck()
    fun isForceUpdate(currentVersion: String): Boolean
    fun isSoftUpdate(currentVersion: String): Boolean
    fun dismissUpdate()
}

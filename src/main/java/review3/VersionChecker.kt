/*
 * Contract that answers, for a version string, whether an update is required.
 */
package review3

interface VersionChecker {

    fun isUpdateRequired(currentVersion: String): Boolean

}

/*
 * Declares a yes-or-no check run against a current version string.
 */
package appupdate

interface AppUpdateUseCase {
    operator fun invoke(currentVersion: String): Boolean
}

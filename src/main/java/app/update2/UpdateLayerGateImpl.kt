/*
 * Answers the update check by passing the version to AppUpdateManager.isForceUpdate and returning
 * its answer.
 */
package app.update2

import app.update.AppUpdateManager

class UpdateLayerGateImpl(private val updateAppLayerRepository: AppUpdateManager) : UpdateLayerGate {
    override fun isUpdateRequired(currentVersion: String): Boolean {
        return updateAppLayerRepository.isForceUpdate(currentVersion)
    }
}

/*
 * Invoking the action only cancels the update check on AppUpdateManager.
 */
package app.update3

import app.update.AppUpdateManager

class UpdateAppActionImpl(
    private val updateAppLayerRepository: AppUpdateManager
) : UpdateAppAction {

    override fun invoke() = updateAppLayerRepository.cancelUpdateCheck()
}

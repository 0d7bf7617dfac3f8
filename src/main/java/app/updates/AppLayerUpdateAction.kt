/*
 * Update action that asks the AppUpdateManager to schedule an update check when it is invoked.
 */
package app.updates

import app.update.AppUpdateManager

class AppLayerUpdateAction(private val updateAppLayerRepository: AppUpdateManager): UpdateAction {
    override operator fun invoke() {
        updateAppLayerRepository.scheduleUpdateCheck()
    }
}

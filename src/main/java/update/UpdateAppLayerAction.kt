/*
 * Runs the update action by calling dismissUpdate on the app update manager.
 */
package update

import app.update.AppUpdateManager

class UpdateAppLayerAction(
    private val updateAppLayerRepository: AppUpdateManager,
) : UpdateAction {

    override fun invoke() {
        updateAppLayerRepository.dismissUpdate()
    }

}

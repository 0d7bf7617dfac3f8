/*
 * Implements the update manager by forwarding each call to one method of the update-layer data
 * source and keeping no state of its own. Scheduling resets the stored click flag, while
 * cancelling and dismissing record which alert button was clicked.
 */
package preference.update

import app.update.AppUpdateManager
import app.updatelayer.UpdateAppLayer

class PreferenceUpdateRepositoryImpl constructor(
    private val preferenceUpdateAppLayerDS: UpdateAppLayer
) : AppUpdateManager {

    override fun scheduleUpdateCheck() {
        preferenceUpdateAppLayerDS.resetUserHasClicked()
    }

    override fun cancelUpdateCheck() {
        preferenceUpdateAppLayerDS.markUpdateClickedOnUpdateAppAlert()
    }

    /**
     * Answers with the layer's recommended-version check for the given version string.
     */
    override fun isForceUpdate(currentVersion: String): Boolean =
        preferenceUpdateAppLayerDS.isAppInRecommendedVersion(currentVersion)

    override fun isSoftUpdate(currentVersion: String): Boolean =
        preferenceUpdateAppLayerDS.shouldShowUpdateAppLayer(currentVersion)

    override fun dismissUpdate() {
        preferenceUpdateAppLayerDS.markCloseClickedOnUpdateAppAlert()
    }
}

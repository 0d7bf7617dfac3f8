/*
 * Implements UpdateViewModel by forwarding each call to one injected use case and passing the app
 * version through unchanged. Only resetIfRecommendedVersion combines two of them. Rx subscription
 * handling is delegated to RxSubscriberImpl.
 */
package app.appupdate

import androidx.lifecycle.ViewModel
import appupdate.AppUpdateUseCase
import app.update2.UpdateLayerGate
import app.update3.UpdateAppAction
import app.updates.AppLayerUpdateAction
import update.UpdateAppLayerAction
import review3.VersionChecker
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl

class AppUpdateViewModel(
    private val isNewAppUpdateUC: VersionChecker,
    private val hasToShowAppLayerUC: AppUpdateUseCase,
    private val markUpdateClickedOnUpdateAppAlertUC: UpdateAppAction,
    private val markCloseClickedOnUpdateAppAlertUC: UpdateAppLayerAction,
    private val isAppInRecommendedVersionUC: UpdateLayerGate,
    private val resetUpdateAppButtonInteractionsUC: AppLayerUpdateAction
) : ViewModel(),
    UpdateViewModel,
    RxSubscriber by RxSubscriberImpl() {

    override fun shouldShowAppLayer(appVersion: String): Boolean {
        // The use case is called directly through its invoke operator.
        return hasToShowAppLayerUC(appVersion)
    }

    override fun isNewAppUpdate(appVersion: String): Boolean {
        return isNewAppUpdateUC.isUpdateRequired(appVersion)
    }

    override fun onCloseClicked() {
        markCloseClickedOnUpdateAppAlertUC.invoke()
    }

    override fun onUpdateClicked() {
        markUpdateClickedOnUpdateAppAlertUC.invoke()
    }

    override fun resetIfRecommendedVersion(appVersion: String) {
        // The gate is asked through isUpdateRequired; when it returns false, no button
        // interactions are reset.
        if (isAppInRecommendedVersionUC.isUpdateRequired(appVersion)) {
            resetUpdateAppButtonInteractionsUC.invoke()
        }
    }
}

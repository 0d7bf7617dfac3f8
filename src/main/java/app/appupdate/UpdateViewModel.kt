/*
 * Version checks and alert click callbacks that AppUpdateHost's helper calls on its view model.
 */
package app.appupdate

interface UpdateViewModel {
    fun shouldShowAppLayer(appVersion: String): Boolean
    fun isNewAppUpdate(appVersion: String): Boolean
    fun onCloseClicked()
    fun onUpdateClicked()
    fun resetIfRecommendedVersion(appVersion: String)
}

/*
 * Answers the version check by handing the current version straight to AppUpdateManager's
 * isSoftUpdate and returning its Boolean unchanged.
 */
package appupdate

import app.update.AppUpdateManager

class AppUpdateUseCaseImpl(
    private val updateAppLayerRepository: AppUpdateManager,
) : AppUpdateUseCase {

    override operator fun invoke(currentVersion: String): Boolean =
        updateAppLayerRepository.isSoftUpdate(currentVersion)
}

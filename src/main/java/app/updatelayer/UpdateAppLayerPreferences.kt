/*
 * Decides whether to show an update-recommendation layer and records when the user pressed its
 * Update or Close buttons. The recommended version comes from a lazy string that is read on every
 * call, and an empty value turns the layer off. Each click is stored as epoch milliseconds under
 * its own preference key. shouldShowUpdateAppLayer shows the layer only when the current version
 * compares as MINOR and either no click is stored or the newer of the two stored clicks is at
 * least the DurationConfig duration old. resetUserHasClicked removes both keys, so the next check
 * behaves as if the layer was never clicked.
 */
package app.updatelayer

import com.bravatec.android.lib.base.extensions.AppVersion
import com.bravatec.android.lib.base.extensions.compareVersionTo
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import app.time.DurationConfig
import timber.log.Timber

private const val UPDATE_APP_LAYER_TAG = "UpdateAppLayer"

/**
 * Both click keys live in the same preferences file, preferencesName, and hasAchievedThreshold
 * reads them together.
 */
internal class UpdateAppLayerPreferences(
    private val preferencesProvider: PreferencesProvider,
    private val preferencesName: String,
    private val updateRecommendationAlertVersion: Lazy<String>,
    private val userHasClickedOnUpdateAppAlertKey: String,
    private val userHasClickedOnCloseAppAlertKey: String
) : UpdateAppLayer {

    /**
     * After both removals, hasUserClickedAnyButton returns false, so a MINOR version shows the
     * layer again straight away.
     */
    override fun resetUserHasClicked() {
        resetUserHasClickedOnUpdateAppAlert()
        resetUserHasClickedOnCloseAppAlert()
    }

    override fun markUpdateClickedOnUpdateAppAlert() {
        // This is wall-clock time, and hasAchievedThreshold later subtracts it from the current
        // time.
        val currentDate = System.currentTimeMillis()
        preferencesProvider.putLong(preferencesName, userHasClickedOnUpdateAppAlertKey, currentDate)
        Timber.tag(UPDATE_APP_LAYER_TAG).d("markUpdateClickedOnUpdateAppAlert: $currentDate")
    }

    override fun isAppInRecommendedVersion(currentVersion: String): Boolean {
        // An empty recommended version counts as recommended, while shouldShowUpdateAppLayer
        // treats the same empty value as "don't show".
        val isAppRecommended = if (updateRecommendationAlertVersion.value.isNotEmpty()) {
            // Only EQUALS or MAJOR count as recommended; any other result, such as MINOR, yields
            // false.
            val versionResult = currentVersion compareVersionTo updateRecommendationAlertVersion.value
            (versionResult == AppVersion.EQUALS || versionResult == AppVersion.MAJOR).also { isAppRecommended ->
                Timber.tag(UPDATE_APP_LAYER_TAG)
                    .d("isAppInRecommendedVersion: $isAppRecommended (Current version: $currentVersion, versionResult: $versionResult).")
            }

        } else {
            Timber.tag(UPDATE_APP_LAYER_TAG)
                .d("isAppInRecommendedVersion: true (Current version: $currentVersion & recommended is empty).")
            true
        }
        return isAppRecommended
    }

    override fun shouldShowUpdateAppLayer(currentVersion: String): Boolean = if (updateRecommendationAlertVersion.value.isNotEmpty()) {
        val versionResult = currentVersion compareVersionTo updateRecommendationAlertVersion.value
        when (versionResult) {
            AppVersion.MINOR -> {
                // A stored timestamp means the user already dismissed or acted on the layer, so it
                // waits for the threshold instead of showing immediately.
                if (hasUserClickedAnyButton()) {
                    if (hasAchievedThreshold()) {
                        Timber.tag(UPDATE_APP_LAYER_TAG)
                            .d("Current version is minor (Current version: $currentVersion, recommended: $updateRecommendationAlertVersion), has clicked buttons & has achieved threshold. Show Update App Layer")
                        true
                    } else {
                        Timber.tag(UPDATE_APP_LAYER_TAG)
                            .d("Current version is minor (Current version: $currentVersion, recommended: $updateRecommendationAlertVersion), has clicked buttons & doesn't achieved threshold. Don't show Update App Layer")
                        false
                    }
                } else {
                    Timber.tag(UPDATE_APP_LAYER_TAG)
                        .d("Current version is minor (Current version: $currentVersion, recommended: $updateRecommendationAlertVersion) & doesn't clicked buttons. Show Update App Layer")
                    true
                }
            }

            else -> {
                Timber.tag(UPDATE_APP_LAYER_TAG)
                    .d("Current version IS NOT minor (Current version: $currentVersion, recommended: $updateRecommendationAlertVersion). Don't show Update App Layer")
                false
            }
        }

    } else {
        Timber.tag(UPDATE_APP_LAYER_TAG).d("updateRecommendationAlertVersion is empty. Don't show Update App Layer")
        false
    }

    override fun markCloseClickedOnUpdateAppAlert() {
        val currentDate = System.currentTimeMillis()
        preferencesProvider.putLong(preferencesName, userHasClickedOnCloseAppAlertKey, currentDate)
        Timber.tag(UPDATE_APP_LAYER_TAG).d("markCloseClickedOnUpdateAppAlert: $currentDate")
    }

    ///////////////////////////////////
    /// Private functions
    ///////////////////////////////////

    /**
     * Compare the time passed since the last click (close or update) with the threshold.
     * If the difference is equal to or higher than the threshold -> show layer.
     */
    private fun hasAchievedThreshold(): Boolean {
        val closeClickedDate = getCloseClickedDate()
        val updateClickedDate = getUpdateClickedDate()
        // The most recent click of either button restarts the wait. For example, close at 1000,
        // update at 5000 and now 8000 give a diff of 3000, which passes a duration of 2000.
        val lastToCompare = maxOf(
            closeClickedDate,
            updateClickedDate
        )

        val currentDate = System.currentTimeMillis()
        // If a stored time is later than now, for example after a clock change, the diff is
        // negative and the threshold is not met.
        val diff = currentDate - lastToCompare
        return (diff >= DurationConfig.getDurationMillis()).also { achievedThreshold ->
            Timber.tag(UPDATE_APP_LAYER_TAG)
                .d("hasAchievedThreshold: $achievedThreshold. CurrentTime: $currentDate, closeClickedDate: $closeClickedDate, updateClickedDate: $updateClickedDate, lastClicked: $lastToCompare, Diff: $diff vs ${DurationConfig.getDurationMillis()}")
        }
    }

    /**
     * Zero means "never clicked", because both getters default to 0L for a missing key. A stored 0
     * would read the same way.
     */
    private fun hasUserClickedAnyButton(): Boolean = getCloseClickedDate() != 0L || getUpdateClickedDate() != 0L

    private fun getCloseClickedDate(): Long = preferencesProvider.getLong(preferencesName, userHasClickedOnCloseAppAlertKey, 0L)
    private fun getUpdateClickedDate(): Long = preferencesProvider.getLong(preferencesName, userHasClickedOnUpdateAppAlertKey, 0L)

    /**
     * Removing the key, rather than writing 0, gives the same 0L on the next read through the
     * getters.
     */
    private fun resetUserHasClickedOnCloseAppAlert() {
        preferencesProvider.remove(preferencesName, userHasClickedOnCloseAppAlertKey)
        Timber.tag(UPDATE_APP_LAYER_TAG).d("resetUserHasClickedOnCloseAppAlert")
    }

    private fun resetUserHasClickedOnUpdateAppAlert() {
        preferencesProvider.remove(preferencesName, userHasClickedOnUpdateAppAlertKey)
        Timber.tag(UPDATE_APP_LAYER_TAG).d("resetUserHasClickedOnUpdateAppAlert")
    }
}

package app.updatelayer

/**
 * Stores the dates of the user's clicks on the update alert and decides from them and the
 * recommended version whether the alert is shown.
 */
public interface UpdateAppLayer {

    /**
     * Reset all click dates
     */
    public fun resetUserHasClicked()

    /**
     * Mark Timer on every click on Update button.
     */
    public fun markUpdateClickedOnUpdateAppAlert()

    /**
     * Check if Preference recommendation key is empty.
     * If the recommended version is empty the app is considered to be in the recommended version,
     * otherwise the current version has to be equal to or major than the recommended one
     */
    public fun isAppInRecommendedVersion(currentVersion: String): Boolean

    /**
     * 1- Check if updateRecommendationAlertVersion is not empty
     * 2- Check if Current app version it's minor
     * If been any click -> check if the threshold has been achieved
     * 3- If Current version it's minor & (no click or threshold achieved) -> show Alert
     */
    public fun shouldShowUpdateAppLayer(currentVersion: String): Boolean

    /**
     * Mark Timer on every click on Close button.
     */
    public fun markCloseClickedOnUpdateAppAlert()
}

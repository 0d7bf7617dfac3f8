package app.review.preferences

/**
 * The review layer's state kept in the preferences: app sessions, last app version, install or
 * update date, the user's answers and the remind-me-later date.
 */
interface ReviewPreferenceDataSource {
    /** Stores the install or update date (ms). */
    fun setLastReviewDate(date: Long)
    /** Stores the remind-me-later date (ms). */
    fun setLastPromptDate(date: Long)
    /** The user has interacted with the reviews on the current version. */
    fun markPrompted()
    /** The internal review was sent. */
    fun markReviewed()
    /** The review is done (rated in the store). */
    fun skipPrompt()
    /** The layer is not shown again on the current version. */
    fun clearPromptState()
    /** Resets the review logic data for a new install or update. */
    fun resetReviewState()
    /** True on a new install: no app version stored yet; the version is then stored. */
    fun isVersionNewer(currentVersion: String): Boolean
    /** True on a new update: another app version was stored; the version is then stored. */
    fun isVersionCurrent(currentVersion: String): Boolean
    /** Whether "don't review" was selected. */
    fun hasReviewed(): Boolean
    /** Whether the user has interacted with the reviews on the current version. */
    fun canPromptReview(): Boolean
    /** Whether the review layer has to open now. */
    fun isPromptDue(): Boolean
    fun incrementLaunchCount()
    fun resetLaunchCount()
    fun saveAppVersion(appVersion: String)
}

package pending

/**
 * What the main screen still has to do once the current tab change ends.
 */
enum class PendingAction {
    /** Stay on the current tab instead of opening the one selected. */
    KeepTab
}

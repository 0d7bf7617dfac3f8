package screens

/**
 * A tab's root screen whose content height the main screen sets (between the toolbar and the tab
 * bar).
 */
interface TabLifecycle {
    fun setContentHeight(newHeight: Int)
}

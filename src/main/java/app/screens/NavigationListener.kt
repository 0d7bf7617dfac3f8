/*
 * Callbacks a screen receives as navigation adds, removes, hides or returns to it.
 */
package app.screens

interface NavigationListener {
    fun onRetry()
    fun onChangeTab()
    fun onIsGoingToAddDeepScreen()
    fun onIsGoingToBeRemovedFromStack()
    fun onReturnFromScreen(resetState: Boolean, fromOtherScreen: Boolean)
    fun onTabIsGoingToHide()
}

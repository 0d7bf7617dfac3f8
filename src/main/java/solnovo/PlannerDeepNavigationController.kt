/*
 * Adds planner-specific back-stack operations to DeepNavigationController: checks and lookups by
 * tab index, a list of every navigable screen, and pops back to a returnable or identifiable
 * screen. Whether back navigation is possible depends on two navigation flags.
 */
package solnovo

import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller.DeepNavigationController
import app.navigation.ActionMarker
import app.navigation.FragmentHost
import app.navigation.ScreenText
import app.navigation.WebScreenEntry

interface PlannerDeepNavigationController : DeepNavigationController {

    fun hasIdentifiableScreenInTab(tabIndex: Int): Boolean
    fun getLastReturnableScreen(): ActionMarker?
    fun getLastHomeTabScreen(): FragmentHost?
    fun getLastIdentifiableScreenInTab(tabIndex: Int): ScreenText?
    fun getAllNavigableScreens(): List<WebScreenEntry>
    fun popToReturnableScreen()
    fun canNavigateBack(isNavigationV2: Boolean, isPlanningToolsTab: Boolean): Boolean
    /**
     * When no index is given, the returnable check uses tab 0 and the identifiable pop uses tab 1.
     */
    fun hasReturnableScreenInTab(tabIndex: Int = 0): Boolean
    /**
     * The result is nullable, so callers must handle a null screen.
     */
    fun popToIdentifiableScreenInTab(tabIndex: Int = 1): DeepScreen?
}

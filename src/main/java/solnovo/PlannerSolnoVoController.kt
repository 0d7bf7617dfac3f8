package solnovo

import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller.SolnoVoController
import app.navigation.ActionMarker
import app.navigation.FragmentHost
import app.navigation.ScreenText
import app.navigation.WebScreenEntry

interface PlannerSolnoVoController : SolnoVoController {

    fun isTabAvailable(tabIndex: Int): Boolean
    fun getTabState(): ActionMarker?
    fun getTabBarState(): FragmentHost?
    fun getTabScreenState(tabIndex: Int): ScreenText?
    fun getTabs(): List<WebScreenEntry>
    fun resetTabs()
    fun isPlanningToolsTabVisible(isNavigationV2: Boolean, isPlanningToolsTab: Boolean): Boolean
    /**
     * When no index is given, the inbox check uses tab 0 and the vendor return uses tab 1.
     */
    fun isInboxHomeScreenInTheList(tabIndex: Int = 0): Boolean
    fun returnToVendorsFragment(tabIndex: Int = 1): DeepScreen?
}

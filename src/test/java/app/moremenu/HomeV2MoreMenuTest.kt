/*
 * Counts the header views of the more menu's expandable list on a freshly opened, signed-in main
 * screen. It counts first under the default remote config, then with native_homescreen_v2 forced
 * to false through a system property and a refetch.
 */
package app.moremenu

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.find
import net.wellavik.launcher.helpers.AnimatedExpandableListView
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The remote home v2 flag shapes the more menu: with the native home screen v2 the menu leaves its user header to the home. */
@RunWith(RobolectricTestRunner::class)
class HomeV2MoreMenuTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun moreMenuHasItsUserHeaderOnlyWithoutHomeV2() {
        // Under the default config the list carries no header.
        assertEquals(0, menuHeaders())
        System.setProperty("planner.remote_config.native_homescreen_v2", "false")
        try {
            // The override applies only after fetchAndActivate reads the property in.
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
            assertEquals(1, menuHeaders())
        } finally {
            // Clearing the property and fetching again restores the default config for later
            // tests.
            System.clearProperty("planner.remote_config.native_homescreen_v2")
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
        }
    }

    /**
     * Each call opens a new main screen; the !! fails the test if the list is missing.
     */
    private fun menuHeaders() = MainActivityTest.openSignedIn().homeBinding.panelContent
        .find(AnimatedExpandableListView::class.java)!!.headerViewsCount
}

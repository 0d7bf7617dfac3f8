/*
 * Drives DeepNavigationControllerImpl over a real fragment manager in a Robolectric
 * FragmentActivity. Two main tabs are added and home is shown; then the tests switch tabs and push
 * and pop deep screens. A tab switch hides one tab's root fragment and shows the other's. Each
 * deep screen joins the stack of the tab index it is given. Screens that are also FirstLevelScreen
 * get their own handling, which the last two tests check. The looper is idled after additions so
 * the queued fragment transactions run before any assertion.
 */
package solnovo

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.navigation.FirstLevelScreen
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main screen's tab controller keeps one stack of screens per tab over one container. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepNavigationControllerImplTest {

    /**
     * A bare deep screen with no content; the tests check only its fragment state.
     */
    class TabScreen : Fragment(), DeepScreen

    /**
     * Also a FirstLevelScreen, the kind whose handling depends on whether a tab already holds one.
     */
    class ToolScreen : Fragment(), DeepScreen, FirstLevelScreen

    @Test
    fun keepsOneStackPerTab() {
        val home = TabScreen()
        val vendors = TabScreen()
        val controller = controllerWithTabs(home, vendors)

        // Index 1 is vendors: its root is shown and home's is hidden.
        controller.changeTab(1)
        assertTrue(home.isHidden)
        assertFalse(vendors.isHidden)

        val detail = TabScreen()
        // Pushed onto tab 1's stack under the tag "detail".
        controller.addDeepScreen(detail, 1, "detail")
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(detail, controller.currentScreen)
        assertTrue(detail.isAdded)

        // Popping removes the detail and makes vendors' root current again; the list of initial
        // tab fragments is left as it was.
        controller.goToPreviousFragment()
        assertSame(vendors, controller.currentScreen)
        assertFalse(detail.isAdded)
        assertEquals(listOf(home, vendors), controller.arrayWithInitialTabsFragments)
    }

    @Test
    fun addsAFirstLevelScreenToATabWithoutOneWhileHomeHasOne() {
        val controller = controllerWithTabs(TabScreen(), TabScreen())
        // Home now holds a first-level screen while it is the tab shown.
        controller.addDeepScreen(ToolScreen(), 0, "home tool")

        controller.changeTab(1)
        val tool = ToolScreen()
        // Vendors holds no first-level screen of its own, so this one must be added and become
        // current even though home holds one.
        controller.addDeepScreen(tool, 1, "vendors tool")
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(tool, controller.currentScreen)
        assertTrue(tool.isAdded)
    }

    @Test
    fun aFirstLevelScreenAddedSilentlyToAnotherTabReturnsThatTabToItsOwn() {
        val controller = controllerWithTabs(TabScreen(), TabScreen())
        val homeDetail = TabScreen()
        controller.addDeepScreen(ToolScreen(), 0, "home tool")
        controller.addDeepScreen(homeDetail, 0, "home detail")
        val vendorsTool = ToolScreen()
        // doSilently adds to tab 1 without switching to it, so home stays the tab shown.
        controller.addDeepScreen(vendorsTool, 1, "vendors tool", doSilently = true)
        controller.addDeepScreen(TabScreen(), 1, "vendors detail", doSilently = true)
        shadowOf(Looper.getMainLooper()).idle()

        // Tab 1 already holds vendorsTool, with a detail above it. The assertion below expects tab
        // 1's current screen to be vendorsTool again after this call, so the detail must be gone
        // and the new tool not left on top.
        controller.addDeepScreen(ToolScreen(), 1, "vendors tool again", doSilently = true)
        shadowOf(Looper.getMainLooper()).idle()

        // Home's current screen is still its detail, untouched by the work on tab 1.
        assertEquals(listOf(homeDetail, vendorsTool), listOf(controller.getCurrentScreenOfTab(0), controller.getCurrentScreenOfTab(1)))
    }

    /** A controller over one container of a started activity, showing the home tab, with the vendors tab beside it. */
    private fun controllerWithTabs(home: TabScreen, vendors: TabScreen): DeepNavigationControllerImpl {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The container gets an id because the fragment manager places fragments by container id.
        val container = FrameLayout(activity).apply { id = 0x7f0b0001 }
        activity.setContentView(container)
        val controller = DeepNavigationControllerImpl(0, null, 0, mutableListOf(), false, lazy { true })
        controller.initFragmentManager(activity.supportFragmentManager, container.id)
        controller.addMainTab(0, home)
        controller.addMainTab(1, vendors)
        // Index 0, home, is shown and vendors stays hidden.
        controller.showHomeTab()
        return controller
    }
}

package app.webview

import android.os.Looper
import app.webview2.BaseWebViewTest.Companion.assertOnlyTheSitesOwnPageGetsTheLocation
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.touchCentre
import net.wellavik.launcher.presentation.screens.main.MainActivity
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import app.javascript.JavascriptProxy
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in user opens a web tab of the main screen: its page is asked for at the tab's home
 * URL, and the page's own bridge call (backNavigation) takes the back key from the app.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun webTabLoadsItsPageAndTakesThePageBridgeCalls() {
        val activity = MainActivityTest.openSignedIn()
        val webTab = activity.openWebTab()

        val fragment = activity.headerView.currentScreen as WebViewFragment
        MainActivityTest.assertFillsTheRoomUnderItsAppBar(fragment)
        val homeUrl = activity.headerView.menuModels[webTab].getHomeUri().toString()
        assertTrue(shadowOf(fragment.webView).lastLoadedUrl.startsWith(homeUrl))
        assertTrue(fragment.isBackEnabled())

        val proxy = shadowOf(fragment.webView).getJavascriptInterface("androidAppUsersProxy") as JavascriptProxy
        proxy.backNavigation(false)
        assertFalse(fragment.isBackEnabled())
        assertEquals(webTab, fragment.screenState.getPosition())
    }

    @Test
    fun onlyTheSitesOwnPageGetsTheLocation() {
        val activity = MainActivityTest.openSignedIn()
        activity.openWebTab()
        assertOnlyTheSitesOwnPageGetsTheLocation(shadowOf((activity.headerView.currentScreen as WebViewFragment).webView).webChromeClient)
    }

    /** Touches the first web tab; its index. The first two tabs are native (home, vendors); a later one with a page of its own is a web tab. */
    private fun MainActivity.openWebTab(): Int {
        val webTab = headerView.menuModels.withIndex().first { (index, tab) -> index > 1 && tab.getHomeUri() != null }.index
        tabLayout.getTabAt(webTab)!!.view.touchCentre(::dispatchTouchEvent)
        shadowOf(Looper.getMainLooper()).idle()
        return webTab
    }
}

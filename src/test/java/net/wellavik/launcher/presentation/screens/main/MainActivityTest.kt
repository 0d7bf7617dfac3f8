package net.wellavik.launcher.presentation.screens.main

import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.planner.multi.onboarding.OnBoardingLoginTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.res2.ViewIds
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import app.webview.WebViewFragment
import solnovo.PlannerSolnoVoController
import androidx.core.view.isVisible
import events.SharedEvents
import livedata.Event
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A signed-in user opens the main screen (under the manifest's MainApplication and its Koin graph,
 * the backend stand-in running) and sees the tabs HomeTabs creates, the home tab selected.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun signedInUserSeesTheTabs() {
        val activity = openSignedIn()
        val tabs = activity.headerView.menuModels

        assertEquals(true, activity.isUserLoggedIn())
        assertEquals(tabs.size, activity.tabLayout.tabCount)
        tabs.forEachIndexed { index, tab ->
            assertEquals(activity.getString(tab.getTitle()), activity.tabLayout.getTabAt(index)?.text)
        }
        assertEquals(0, activity.tabLayout.selectedTabPosition)
    }

    @Test
    fun otherScreensHideAndShowTheTabBar() {
        val activity = openSignedIn()
        val events = GlobalContext.get().get<SharedEvents>()

        // As a conversation asks when it opens, and again when it closes.
        events.hideBottomBar().postValue(Event(true))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.homeBinding.bottomBar.root.isVisible)
        events.showBottomBar().postValue(Event(true))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.homeBinding.bottomBar.root.isVisible)
    }

    @Test
    fun theBottomAlertAskedForIsShown() {
        val activity = openSignedIn()

        // As the home posts an alert the main call names (title, link, type).
        GlobalContext.get().get<SharedEvents>().bottomAlertEvent()
            .postValue(Event(Triple("Link your partner", "https://elsewhere.example/link", "linkAccounts")))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.getContainer().isVisible)
        assertEquals("Link your partner", activity.getContainer().findViewById<TextView>(ViewIds.text_bottom_action).text)
    }

    @Test
    fun aLinkOpenedWithTheScreenIsRouted() {
        // As DeepLinkActivity and the notifications open the main screen: the link in the "URL" extra. The tests'
        // hosts carry the stand-in's port, so no link counts as the app's own: one of another site goes to the browser.
        val link = "https://elsewhere.example/page"
        val activity = openSignedIn(Intent().putExtra("URL", link))
        shadowOf(Looper.getMainLooper()).idle()

        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser?.action)
        assertEquals(link, browser?.dataString)
    }

    @Test
    fun theWebTabsLoadFromTheWebHost() {
        val activity = openSignedIn()
        val webUrl = GlobalContext.get().get<UrlConfig>().webUrl()
        // The inspiration and community tabs (after home and vendors) load their pages from the configured web host.
        activity.headerView.menuModels.withIndex().filter { (index, tab) -> index > 1 && tab.getHomeUri() != null }.forEach { (index, _) ->
            activity.tabLayout.getTabAt(index)?.select()
            awaitMain { ((activity.headerView.currentScreen as? WebViewFragment)?.webView?.let { shadowOf(it).lastLoadedUrl } ?: "").startsWith("$webUrl/") }
        }
    }

    @Test
    fun aLinkOfTheAppsSchemeOpensItsPage() {
        // As DeepLinkActivity passes a link of the app's scheme on the web host.
        val config = GlobalContext.get().get<UrlConfig>()
        openSignedIn(Intent().putExtra("URL", "${config.appScheme()}://${config.webHost()}/wedding-ideas/flowers"))

        val screens = GlobalContext.get().get<PlannerSolnoVoController>()
        awaitMain { ((screens.currentScreen as? WebViewFragment)?.webView?.let { shadowOf(it).lastLoadedUrl } ?: "").startsWith(config.webUrl() + "/wedding-ideas/flowers") }
    }

    @Test
    fun aPageOpenedFromANativeScreenGoesOnTheTab() {
        val activity = openSignedIn()
        val link = GlobalContext.get().get<UrlConfig>().webUrl() + "/wedding-ideas/flowers"

        // As the favourites and vendor lists open a vendor's page.
        activity.headerView.createWebViewFragmentInNativePart(link, 0)
        shadowOf(Looper.getMainLooper()).idle()

        val page = GlobalContext.get().get<PlannerSolnoVoController>().currentScreen as WebViewFragment
        assertEquals(link, page.requireArguments().getString("WebViewFragment\$Url"))
    }

    companion object {
        /** The main screen as a signed-in user past the tutorial opens it. */
        fun openSignedIn(intent: Intent? = null): MainActivity {
            GlobalContext.get().get<PreferencesProvider>().apply {
                putBoolean(key = "TutorialActivity\$Show", value = true)
                putBoolean(key = "PREFERENCE_KEY_IS_LOGGED_KEY", value = true)
            }
            OnBoardingLoginTest.startFacebookSdk()
            // The remote flags' in-app defaults, as the splash registers them before it opens the main screen.
            GlobalContext.get().get<FeatureFlags>().createBillingClient(false).blockingAwait()
            return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        }
    }
}

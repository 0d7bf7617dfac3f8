package net.wellavik.planner.multi.auth

import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.widget.Button
import android.view.KeyEvent
import android.view.View
import app.binding2.TabsBinding
import app.flags4.FeatureFlags
import app.javascript.JavascriptProxy
import app.javascript.LoginJavascriptProxy
import app.login.LoginDialog
import app.navigation.tabs.SimpleNavigationTab
import app.user.state.UserStateManager
import app.webview.WebViewFragment
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import net.wellavik.core.core_domain_auth.domain.entities.responses.AuthJsGatewayData
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.presentation.screens.main.MainActivity
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import net.wellavik.planner.multi.onboarding.OnBoardingLoginTest
import net.wellavik.planner.multi.onboarding.presentation.activities.home.OnBoardingActivity
import fragments.ProvidersHubFragment
import java.time.Duration
import session.UserProvider
import solnovo.PlannerDeepNavigationController
import net.wellavik.planner.multi.auth.activities.auth.AuthActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The main screen asks for a login: a web page's bridge call (openLogin) opens the auth
 * screen with the page's referrer. A user who skipped the onboarding meets the login dialog (the site's
 * login page) at the more menu's login button and at the vendors tab's favourites, whose listener takes
 * the user as logged in once the page reports its session.
 */
@RunWith(RobolectricTestRunner::class)
class AuthFromMainScreenTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun webPageOpensTheAuthScreen() {
        val activity = MainActivityTest.openSignedIn()
        val webTab = activity.headerView.menuModels.withIndex().first { (index, tab) -> index > 1 && tab.getHomeUri() != null }.index
        activity.tabLayout.getTabAt(webTab)?.select()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.headerView.currentScreen as WebViewFragment
        val proxy = shadowOf(fragment.webView).getJavascriptInterface("androidAppUsersProxy") as JavascriptProxy

        val data = """{"response":{"referrer":{"section":"vendors","url":"/vendors"},"guid":"g-1"}}"""
        proxy.openLogin(Base64.encodeToString(data.toByteArray(), Base64.DEFAULT))
        var next: Intent? = null
        awaitMain {
            next = shadowOf(activity).nextStartedActivity
            next != null
        }
        val started = next!!

        assertEquals(AuthActivity::class.java.name, started.component?.className)
        assertFalse(started.getBooleanExtra("isRegister", true))
        @Suppress("DEPRECATION")
        assertEquals("vendors", (started.getSerializableExtra("authData") as AuthJsGatewayData).response?.referrer?.section)
    }

    @Test
    fun aSignedOutUsersActionsReachTheLoginGate() {
        // Skipped at the onboarding, as a new user may: the main screen opens with no session.
        OnBoardingLoginTest.startFacebookSdk()
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        onboarding.viewBinding.skip.performClick()
        val main = awaitValue { shadowOf(onboarding).nextStartedActivity }
        GlobalContext.get().get<FeatureFlags>().createBillingClient(false).blockingAwait()
        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The tab bar's menu tab opens the more menu, which offers the log-in: it opens the dialog on the site's login
        // page; back, with no page behind, closes it. A second tap on the tab closes the menu.
        awaitMain { activity.headerView.tabsModel.getMoreMenuView().userMenu != null }
        val menuTab = activity.tabLayout.getTabAt(activity.headerView.menuModels.indexOfFirst { it is SimpleNavigationTab })!!
        menuTab.select()
        // The panel slides a step as each of its frames is drawn, which Robolectric doesn't do: each try draws one.
        val panel = activity.homeBinding.slidingPanel
        val settlesAt = { state: SlidingUpPanelLayout.PanelState -> awaitValue { panel.computeScroll(); panel.panelState.takeIf { it == state } } }
        settlesAt(SlidingUpPanelLayout.PanelState.EXPANDED)
        val login = activity.headerView.tabsModel.getMoreMenuView().findViewById<Button>(R.id.more_menu_login_button)
        assertEquals(View.VISIBLE, login.visibility)
        login.performClick()
        val fromMenu = awaitValue { (ShadowDialog.getLatestDialog() as? LoginDialog)?.takeIf { it.isShowing } }
        assertTrue(shadowOf(fromMenu.loginWebView).lastLoadedUrl.contains("/users-login.php"))
        fromMenu.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(fromMenu.isShowing)
        menuTab.select()
        settlesAt(SlidingUpPanelLayout.PanelState.COLLAPSED)

        // The vendors tab's favourites ask for the log-in too; the site's page, logged in, reports its session.
        activity.tabLayout.getTabAt(1)!!.select()
        val hub = awaitValue { (GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? ProvidersHubFragment)?.takeIf { it.view != null } }
        TabsBinding.bind(hub.requireView()).tabs.getTabAt(1)!!.select()
        val fromHub = awaitValue { (ShadowDialog.getLatestDialog() as? LoginDialog)?.takeIf { it !== fromMenu && it.isShowing } }
        val page = shadowOf(fromHub.loginWebView).getJavascriptInterface("androidAppUsersProxy") as LoginJavascriptProxy
        page.onVerificaComSessionResult("true")

        // The hub's listener takes the user as logged in; the favourites no longer ask.
        awaitMain { GlobalContext.get().get<UserStateManager>().isLoggedInPreferences() && GlobalContext.get().get<UserProvider>().getUser().isLogged }
        TabsBinding.bind(hub.requireView()).tabs.apply { getTabAt(0)!!.select(); getTabAt(1)!!.select() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() === fromHub)
        // Closed, so that no late answer lays out its page after the test.
        fromHub.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

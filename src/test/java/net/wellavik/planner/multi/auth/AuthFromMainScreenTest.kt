package net.wellavik.planner.multi.auth

import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.widget.Button
import app.javascript.JavascriptProxy
import app.login.LoginDialog
import app.webview.WebViewFragment
import net.wellavik.core.core_domain_auth.domain.entities.responses.AuthJsGatewayData
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import net.wellavik.planner.multi.auth.activities.auth.AuthActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The main screen asks for a login two ways: a web page's bridge call (openLogin) opens the auth
 * screen with the page's referrer; the more menu's login button (no session at the stand-in) shows
 * the login dialog with the site's login page.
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
    fun moreMenuLoginShowsTheLoginDialog() {
        val activity = MainActivityTest.openSignedIn()
        val login = activity.headerView.tabsModel.getMoreMenuView().findViewById<Button>(R.id.more_menu_login_button)

        login.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is LoginDialog && dialog.isShowing)
        assertTrue(shadowOf((dialog as LoginDialog).loginWebView).lastLoadedUrl.contains("/users-login.php"))
    }
}

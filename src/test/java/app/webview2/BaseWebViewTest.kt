package app.webview2

import android.os.Looper
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.widget.Button
import app.endpoints.UrlConfig
import app.login.LoginDialog
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The login dialog's page (a BaseWebView) asks for the device location: the site's own page gets it, another origin
 * is refused.
 */
@RunWith(RobolectricTestRunner::class)
class BaseWebViewTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun onlyTheSitesOwnPageGetsTheLocation() {
        val activity = MainActivityTest.openSignedIn()
        activity.headerView.tabsModel.getMoreMenuView().findViewById<Button>(R.id.more_menu_login_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertOnlyTheSitesOwnPageGetsTheLocation(shadowOf((ShadowDialog.getLatestDialog() as LoginDialog).loginWebView).webChromeClient)
    }

    companion object {
        /** [chromeClient], asked for the device location by the site's own page and by another origin, grants it to the first alone. */
        fun assertOnlyTheSitesOwnPageGetsTheLocation(chromeClient: WebChromeClient) {
            val answers = mutableMapOf<String, Boolean>()
            val callback = GeolocationPermissions.Callback { origin, allow, _ -> answers[origin] = allow }
            val ownOrigin = GlobalContext.get().get<UrlConfig>().webUrl() + "/"

            chromeClient.onGeolocationPermissionsShowPrompt(ownOrigin, callback)
            chromeClient.onGeolocationPermissionsShowPrompt("https://maps.example.com/", callback)

            assertEquals(mapOf(ownOrigin to true, "https://maps.example.com/" to false), answers)
        }
    }
}

/*
 * MainActivityTest.openSignedIn opens the main screen, and a OneTrustEventLogger registered on the
 * consent SDK appends a label each time the banner or the preference center is shown. The test
 * selects the first tab after index 1 that has a home URI, takes the JavascriptProxy its
 * WebViewFragment exposes as "androidAppUsersProxy", and calls openConsent with three values. The
 * recorded list must hold only the two known screens, in call order.
 */
package launcher.consent

import android.os.Looper
import app.javascript.JavascriptProxy
import app.webview.WebViewFragment
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import onetrust.OneTrustEventLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A page of a web tab asks for the consent screens (the bridge's openConsent): the consent SDK shows them. */
@RunWith(RobolectricTestRunner::class)
class ConsentScreenTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun pageOpensTheBannerAndThePreferenceCenter() {
        val shown = mutableListOf<String>()
        val activity = MainActivityTest.openSignedIn()
        OTPublishersHeadlessSDK(activity).addEventListener(object : OneTrustEventLogger() {
            override fun onShowBanner(otUIDisplayReason: OTUIDisplayReason?) { shown += "banner" }
            override fun onShowPreferenceCenter(otUIDisplayReason: OTUIDisplayReason?) { shown += "preference center" }
        })
        // The first two tabs are skipped; the first later tab with a home URI is taken to be a web
        // tab.
        val webTab = activity.headerView.menuModels.withIndex().first { (index, tab) -> index > 1 && tab.getHomeUri() != null }.index
        activity.tabLayout.getTabAt(webTab)?.select()
        // Runs the tab switch, so that currentScreen is the WebViewFragment when it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.headerView.currentScreen as WebViewFragment
        // Robolectric's shadow WebView keeps the interfaces added with addJavascriptInterface, so
        // the page's bridge can be called directly.
        val proxy = shadowOf(fragment.webView).getJavascriptInterface("androidAppUsersProxy") as JavascriptProxy

        proxy.openConsent("banner")
        proxy.openConsent("preference_center")
        proxy.openConsent("unknown")
        // The assertion follows without a wait, so both shows are recorded before openConsent
        // returns, and "unknown" adds nothing.
        assertEquals(listOf("banner", "preference center"), shown)
    }
}

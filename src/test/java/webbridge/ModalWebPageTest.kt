package webbridge

import account.SignedInScreenTest
import android.app.Application
import android.os.Looper
import app.endpoints.UrlConfig
import app.ui.binding2.ModalWebViewBinding
import app.webbridge.WebAppBridge
import app.webbridge.WebViewDialogFragment
import events.SharedEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A modal web page (as the inbox conversation opens one), on the app's own Koin modules: it loads
 * its page with the app's bridge under the web tab's proxy name, and the page's own pageClosed call
 * closes it and tells the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModalWebPageTest : SignedInScreenTest() {

    @Test
    fun pageClosesItselfThroughTheBridge() {
        val activity = themedActivity()
        val url = "${GlobalContext.get().get<UrlConfig>().webUrl()}/inbox/recommended-vendors"
        val dialog = WebViewDialogFragment.newInstance(url)
        dialog.showNow(activity.supportFragmentManager, null)
        val webView = shadowOf(ModalWebViewBinding.bind(dialog.requireView()).webView)

        assertEquals(url, webView.lastLoadedUrl)
        val bridge = webView.getJavascriptInterface("androidAppUsersProxy") as WebAppBridge
        var closed = false
        GlobalContext.get().get<SharedEvents>().pageClosedEvent().observeForever { closed = true }

        bridge.pageClosed()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(closed)
        assertFalse(dialog.isAdded)
    }
}

package webbridge

import account.SignedInScreenTest
import android.os.Looper
import android.widget.Button
import app.ui.binding2.ModalWebViewBinding
import app.webbridge.WebAppBridge
import app.webbridge.WebViewDialogFragment
import com.google.gson.JsonParser
import events.SharedEvents
import inbox.InboxFromMainTest
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.find
import net.wellavik.planner.features.inbox.presentation.views.RecommendationsBannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Realtime

/**
 * A modal web page, as the signed-in user opens it from a conversation's recommended vendors banner (the conversation
 * opened from the home's chat bubble): it loads its page with the app's bridge under the web tab's proxy name, and the
 * page's own pageClosed call closes it and tells the app.
 */
@RunWith(RobolectricTestRunner::class)
class ModalWebPageTest : SignedInScreenTest() {

    @Test
    fun theBannersPageClosesItselfThroughTheBridge() {
        val url = "http://${backend.address()}/inbox/recommended-vendors"
        backend.collection("conversations")["91"] = JsonParser.parseString(
            """{"id": 91, "folderId": 1, "archived": false, "read": false, "unreadMessagesCount": 1, "body": "Hello",
                "lastMessageDate": 1700000091, "type": "0", "contact": {"id": 391, "name": "Vendor 91"}, "vendor": {"id": 391, "name": "Vendor 91"},
                "lead": {"id": 91, "body": "Hello", "date": 1700000000}, "messages": [{"body": "Hello", "date": 1700000000, "owner": 1, "attachments": []}],
                "pelraNix": {"defaultTitle": "Couples also asked", "defaultButtonText": "See vendors", "url": "$url"}}"""
        ).asJsonObject
        val conversation = InboxFromMainTest.openFromBubble(realtime, 91)
        val banner = awaitValue { conversation.view?.find(RecommendationsBannerView::class.java)?.find(Button::class.java) { it.text == "See vendors" } }
        tapAndSettle { banner.performClick() }
        val dialog = awaitValue { conversation.childFragmentManager.findFragmentByTag(WebViewDialogFragment::class.java.simpleName) as? WebViewDialogFragment }
        // The page fills its window (measured to it: a web view's frame stays 0x0 under Robolectric).
        val page = awaitValue { dialog.view?.takeIf { it.height > 0 && !it.isLayoutRequested } }
        val modal = ModalWebViewBinding.bind(page).webView
        assertEquals(page.width to page.height, modal.measuredWidth to modal.measuredHeight)
        val webView = shadowOf(modal)

        assertEquals(url, webView.lastLoadedUrl)
        val bridge = webView.getJavascriptInterface("androidAppUsersProxy") as WebAppBridge
        var closed = false
        GlobalContext.get().get<SharedEvents>().pageClosedEvent().observeForever { closed = true }

        bridge.pageClosed()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(closed)
        assertFalse(dialog.isAdded)
    }

    companion object {
        private lateinit var realtime: Realtime

        @JvmStatic
        @BeforeClass
        fun startRealtime() {
            realtime = Realtime.start().pointAppHere()
        }

        @JvmStatic
        @AfterClass
        fun stopRealtime() = realtime.close()
    }
}

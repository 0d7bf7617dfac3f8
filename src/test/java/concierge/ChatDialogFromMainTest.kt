package concierge

import android.os.Looper
import android.view.View
import app.javascript.ChatJavascriptProxy
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The concierge chat from the main screen (signed in, on the backend stand-in): a message the chat
 * page triggers shows in the bubble over the tab bar, and a tap on the bubble opens the chat dialog.
 */
@RunWith(RobolectricTestRunner::class)
class ChatDialogFromMainTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun theChatsBubbleOpensTheChatDialog() {
        val activity = MainActivityTest.openSignedIn()
        // As the chat page's script calls its bridge (androidAppUsersProxy.appTriggerPusher).
        GlobalContext.get().get<ChatJavascriptProxy>().appTriggerPusher("Can we help you?", null, true)
        shadowOf(Looper.getMainLooper()).idle()
        val bubble = activity.homeBinding.bottomBar.bubbleText
        assertEquals(View.VISIBLE, bubble.visibility)
        assertEquals("Can we help you?", bubble.text.toString())

        bubble.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.chatDialog!!.isShowing)
    }
}

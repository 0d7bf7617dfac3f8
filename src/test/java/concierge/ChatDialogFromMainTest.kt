package concierge

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.actions2.HomeScreenAdapter
import app.endpoints.UrlConfig
import app.javascript.ChatJavascriptProxy
import app.ui.binding3.ActionCardBinding
import events.SharedEvents
import homescreen.HomeFragmentTest
import homescreen.HomeFragmentTest.Companion.cardOf
import homescreen.HomeFragmentTest.Companion.touch
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.find
import net.wellavik.launcher.swipe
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
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The concierge chat from the main screen (signed in, on the backend stand-in): a message the chat
 * page triggers shows in the bubble over the tab bar (the tabs keep their place and touch), and a tap on the bubble opens the chat dialog; so does a tap on the
 * agent's avatar over the tab bar once a page reports the chat minimised. The pages end above the bubble.
 */
@RunWith(RobolectricTestRunner::class)
class ChatDialogFromMainTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun theChatsBubbleOpensTheChatDialog() {
        val activity = MainActivityTest.openSignedIn()
        val vendors = activity.tabLayout.getTabAt(1)!!.view
        val place = { IntArray(2).also(vendors::getLocationInWindow).toList() + vendors.width }
        val before = place()
        // As the chat page's script calls its bridge (androidAppUsersProxy.appTriggerPusher).
        GlobalContext.get().get<ChatJavascriptProxy>().appTriggerPusher("Can we help you?", null, true)
        shadowOf(Looper.getMainLooper()).idle()
        val bubble = activity.homeBinding.bottomBar.bubbleText
        assertEquals(View.VISIBLE, bubble.visibility)
        assertEquals("Can we help you?", bubble.text.toString())
        // The bubble leaves the tabs their place: a touch on Vendors opens Vendors.
        assertEquals(before, place())
        vendors.touchCentre(activity::dispatchTouchEvent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.tabLayout.selectedTabPosition)

        bubble.touchCentre(activity::dispatchTouchEvent)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.chatDialog!!.isShowing)
    }

    /** With a bubble of two lines shown, the home's last card (the app review's), its list dragged to its end, is touched clear of the bubble. */
    @Test
    fun theHomesLastCardIsTouchedWithTheBubbleShown() {
        val home = HomeFragmentTest.openSignedInHome()
        val activity = home.requireActivity()
        GlobalContext.get().get<ChatJavascriptProxy>().appTriggerPusher("Can we help you plan your wedding? Ask us anything now", null, true)
        val list = home.requireView().find(RecyclerView::class.java) { it.adapter is HomeScreenAdapter }!!
        repeat(10) { list.swipe(activity::dispatchTouchEvent, -300) }

        // "Yes, rate it", at the card's foot and end, opens the store's page: the chat stays closed.
        activity.touch { ActionCardBinding.bind(list.cardOf("reviewCard") { ActionCardBinding.bind(it).primaryButton.text == "Yes, rate it" }).primaryButton }
        assertFalse((activity as MainActivity).chatDialog!!.isShowing)
        awaitMain { GlobalContext.get().get<SharedEvents>().openUrlEvent().value?.getContent() == GlobalContext.get().get<UrlConfig>().webUrl() + "/app/rate" }
    }

    @Test
    fun aMinimisedChatsAvatarOpensTheChatDialog() {
        val activity = MainActivityTest.openSignedIn()
        // As the chat page reports the chat minimised with 2 pending messages (androidAppUsersProxy.appMinimizePusher).
        GlobalContext.get().get<ChatJavascriptProxy>().appMinimizePusher(2)
        shadowOf(Looper.getMainLooper()).idle()
        val bar = activity.homeBinding.bottomBar
        assertEquals(listOf(View.GONE, View.VISIBLE, "2"), listOf(bar.bubbleText.visibility, bar.titleText.visibility, bar.titleText.text.toString()))

        bar.avatarImage.touchCentre(activity::dispatchTouchEvent)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.chatDialog!!.isShowing)
    }
}

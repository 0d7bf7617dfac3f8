/*
 * Robolectric tests build InboxHomeFragment in a bare FragmentActivity, on the Backend that
 * StandInBackendTest provides. seedConversation writes conversations whose lastMessageDate grows
 * with the id, which fixes the expected newest-first order. rows walks the view tree to collect
 * each ConversationItemView, and name reads its name TextView by child position. The tests wait
 * with awaitMain until the rows are bound, then check the visible order, how rows are clipped at
 * the list's bottom edge, and how long press and taps drive selection up to Delete's confirmation.
 * Koin is stopped after each test.
 */
package inbox.home

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.find
import net.wellavik.launcher.touchCentre
import app.ui.binding.InboxHomeBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import ui.view.ConversationItemView

/**
 * The inbox home, created as the main screen creates it, lists the conversations the backend
 * stand-in serves, newest first; on the default screen the rows in its bottom padding show without
 * a drag, and the title counts the conversations long-pressed and touched, as Delete's question does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class InboxHomeFragmentTest : StandInBackendTest() {

    /**
     * Stops Koin after every test, so the next test can start it again.
     */
    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun listsTheConversationsOfTheBackend() {
        // Conversation 32 gets the later lastMessageDate (1700000032 against 1700000031), so it is
        // expected first.
        seedConversation(31)
        seedConversation(32)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        // Created with folder "1", a null argument and three empty callbacks.
        val fragment = InboxHomeFragment.newInstance("1", null, {}, {}, {})
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        var names = emptyList<String>()
        awaitMain {
            // names is kept from the last poll, so the assertion sees the same list that ended the
            // wait.
            names = rows(fragment.requireView()).map(::name)
            names.size == 2
        }
        assertEquals(listOf("Vendor 32", "Vendor 31"), names)
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun theRowsInTheListsPaddingShowAndTheTitleCountsTheConversationsTouchedAsDeleteDoes() {
        (81..88).forEach(::seedConversation)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = InboxHomeFragment.newInstance("1", null, {}, {}, {})
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The first three rows, down to Vendor 86, must be bound before the checks below run.
        awaitMain { rows(fragment.requireView()).any { name(it) == "Vendor 86" } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The rows laid out in the list's bottom padding show without a drag, as far as the list reaches.
        val list = InboxHomeBinding.bind(fragment.requireView()).recyclerView
        // The list's bottom edge in window coordinates: its top y plus its height.
        val listBottom = IntArray(2).also(list::getLocationInWindow)[1] + list.height
        for (shown in rows(fragment.requireView())) {
            val top = IntArray(2).also(shown::getLocationInWindow)[1]
            // A row's visible height must equal its height cut off at the list's bottom edge; for
            // example, top 400, height 72 and listBottom 440 give 440 − 400 = 40.
            assertTrue(Rect().let { shown.getGlobalVisibleRect(it) && it.height() == minOf(top + shown.height, listBottom) - top })
        }
        // Walks the tree again on each call, so it finds whatever view is bound to that name at
        // the time.
        val row = { name: String -> rows(fragment.requireView()).first { name(it) == name } }
        // A long press starts selecting with its conversation; each touch after it checks one more.
        val touch = activity::dispatchTouchEvent
        // A point 10 px inside the top-left corner of Vendor 88's row, in window coordinates.
        val at = IntArray(2).also(row("Vendor 88")::getLocationInWindow).map { it + 10f }
        val down = SystemClock.uptimeMillis()
        // Down and up share one downTime, and the main looper runs for a second between them,
        // which is longer than the platform's long-press timeout.
        touch(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0))
        val title = { InboxHomeBinding.bind(fragment.requireView()).toolbar.title.toString() }
        assertEquals("1 selected", title())
        for (name in listOf("Vendor 87", "Vendor 86")) {
            // Waits before each tap so that the next tap is taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            row(name).touchCentre(touch)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("3 selected", title())

        // The Delete action is found by its visible text among the shown views.
        fragment.requireView().find(TextView::class.java) { it.text == "Delete" && it.isShown }!!.touchCentre(touch)
        // awaitValue polls until the latest dialog is an AlertDialog and returns it.
        val confirm = awaitValue { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals("Delete 3 conversations?", confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    /**
     * Depth-first in child order; a ConversationItemView is returned as it is, without searching
     * its own children.
     */
    private fun rows(view: View): List<ConversationItemView> = when (view) {
        is ConversationItemView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depends on the row's layout: child 2 must be a ViewGroup whose first child is the name
     * TextView, or the casts throw.
     */
    private fun name(row: ConversationItemView) = ((row.getChildAt(2) as ViewGroup).getChildAt(0) as TextView).text.toString()

    private fun seedConversation(id: Int) {
        // The contact id is built by string templating ("3$id", so 331 for id 31), and
        // lastMessageDate is 1_700_000_000 + id, so higher ids are newer.
        backend.collection("conversations")["$id"] = JsonParser.parseString(
            """{"id": $id, "folderId": 1, "archived": false, "read": false, "unreadMessagesCount": 1,
                "body": "Hello", "lastMessageDate": ${1_700_000_000 + id}, "url": "/mailbox/$id", "type": "0",
                "contact": {"id": 3$id, "name": "Vendor $id", "online": false},
                "lead": {"id": $id, "body": "Hello", "date": 1700000000, "weddingDate": 1750000000},
                "messages": [{"body": "Hello", "date": 1700000000, "read": false, "owner": 1}]}"""
        ).asJsonObject
    }
}

/*
 * Builds a ToolsBottomSheet from a NavigationMenu of two tools plus the concierge row, shows it in
 * a bare AppCompatActivity and lays out its list by hand. It then checks the order of the rows:
 * header, tools, concierge. Clicking the first tool must pass its links to the open callback and
 * report the dismissal once. The callbacks write into local lists, so the assertions read exactly
 * what the sheet handed over.
 */
package app.tools

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import navigation.menu.NavigationItem
import navigation.menu.NavigationMenu
import net.wellavik.launcher.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The planning tools sheet lists the tools under its title and the concierge row last; choosing a
 * tool hands over its links and closes the sheet as an action taken.
 */
@RunWith(RobolectricTestRunner::class)
class ToolsBottomSheetTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun choosingAToolOpensItsLinksAndClosesTheSheet() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Only the first item has a tracking value ("tools-checklist"), and the test clicks that
        // one, so the fourth captured argument must equal it.
        val menu = NavigationMenu(
            listOf(
                NavigationItem(android.R.drawable.ic_menu_agenda, R.string.main_tab_planning, "https://web.test", "/checklist", "/login?next=checklist", "tools-checklist"),
                NavigationItem(android.R.drawable.ic_menu_my_calendar, R.string.main_tab_vendors, "https://web.test", "/vendors", "/login?next=vendors")
            ),
            hasConcierge = true
        )
        val opened = mutableListOf<List<Any?>>()
        val dismissed = mutableListOf<Boolean>()
        // The arguments after the menu are the open callback (card id, auth link, unauth link,
        // tracking), a two-argument callback ignored here, and the dismiss callback.
        val sheet = ToolsBottomSheet.newInstance(
            menu,
            { cardId, authLink, unauthLink, tracking -> opened += listOf(cardId, authLink, unauthLink, tracking) },
            { _, _ -> },
            { dismissed += it }
        )
        sheet.show(activity.supportFragmentManager, ToolsBottomSheet.TAG)
        // Idling the main looper lets the show transaction commit, so requireView works on the
        // next line.
        shadowOf(Looper.getMainLooper()).idle()

        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Header, two tools, concierge.
        assertEquals(4, list.adapter?.itemCount)
        assertEquals("Planning tools", (list.findViewHolderForAdapterPosition(0)?.itemView as TextView).text.toString())
        assertEquals(
            "Ask your wedding concierge",
            list.findViewHolderForAdapterPosition(3)?.itemView?.findViewById<TextView>(R.id.conciergeText)?.text.toString()
        )

        // Position 1 is the first tool because position 0 is the header.
        val checklist = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Planning", checklist.findViewById<TextView>(R.id.toolName).text.toString())
        checklist.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf(listOf<Any?>(R.string.main_tab_planning, "https://web.test/checklist", "https://web.test/login?next=checklist", "tools-checklist")),
            opened
        )
        // Exactly one dismissal, carrying true; a second call or false fails here.
        assertEquals(listOf(true), dismissed)
        // Either state is accepted, because the dismissal may still be in progress or may have
        // finished when this check runs.
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }
}

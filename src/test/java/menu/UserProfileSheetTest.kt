package menu

import account.SignedInScreenTest
import androidx.recyclerview.widget.RecyclerView
import app.usermenu.MenuFragment
import app.usermenu.UserProfileSheet
import net.wellavik.launcher.presentation.homescreen.model.menu.Menu
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuItem
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The user menu's entries (a menu given to the sheet; the menu needs no session): an entry touched through the
 * window opens its url (or its submenu) and closes the menu. The menu opened from the home is HomeFragmentTest's.
 */
@RunWith(RobolectricTestRunner::class)
class UserProfileSheetTest : SignedInScreenTest() {

    @Test
    fun anEntryTappedOpensItsUrlAndClosesTheMenu() {
        val activity = themedActivity()
        val opened = mutableListOf<String>()
        val guests = MenuItem("Guests", null, "https://planner.test/guests", null, 0, null, null)
        val menu = Menu(null, listOf(MenuSection("Planning", listOf(guests))))
        val sheet = UserProfileSheet.create("Ana", null, null, menu, { opened.add(it) }, hscVm = null)
        tapAndSettle { sheet.show(activity.supportFragmentManager, "userMenu") }

        val list = sheet.requireView().findViewById<RecyclerView>(app.res.ViewIds.list)
        assertEquals(3, list.adapter!!.itemCount)
        touch(list.findViewHolderForAdapterPosition(2)!!.itemView, sheet)
        assertEquals(listOf("https://planner.test/guests"), opened)
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }

    @Test
    fun anEntryWithASubmenuOpensItsOwnList() {
        val activity = themedActivity()
        val opened = mutableListOf<String>()
        val rsvp = MenuItem("RSVP", null, "https://planner.test/rsvp", null, 0, null, null)
        val guests = MenuItem("Guests", null, null, null, 0, listOf(rsvp), null)
        val menu = Menu(null, listOf(MenuSection("Planning", listOf(guests))))
        val sheet = UserProfileSheet.create("Ana", null, null, menu, { opened.add(it) }, hscVm = null)
        tapAndSettle { sheet.show(activity.supportFragmentManager, "userMenu") }
        val list = sheet.requireView().findViewById<RecyclerView>(app.res.ViewIds.list)
        touch(list.findViewHolderForAdapterPosition(2)!!.itemView, sheet)

        val submenu = sheet.childFragmentManager.fragments.filterIsInstance<MenuFragment>().single()
        val entries = submenu.requireView().findViewById<RecyclerView>(app.res.ViewIds.list)
        assertEquals(1, entries.adapter!!.itemCount)
        // The submenu lies over the menu: the touch lands on its own entry.
        touch(entries.findViewHolderForAdapterPosition(0)!!.itemView, sheet)
        assertEquals(listOf("https://planner.test/rsvp"), opened)
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }
}

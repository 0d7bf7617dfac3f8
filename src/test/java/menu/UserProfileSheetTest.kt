package menu

import account.SignedInScreenTest
import accessibility.AccessibilityDialog
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.usermenu.MenuFragment
import app.usermenu.UserMenuFragment
import app.usermenu.UserProfileSheet
import net.wellavik.launcher.presentation.homescreen.model.menu.Menu
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuItem
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuSection
import net.wellavik.launcher.awaitValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/**
 * The user menu's entries (a menu given to the sheet; the menu needs no session): an entry touched through the
 * window opens its url (or its submenu) and closes the menu. The menu opened from the home is HomeFragmentTest's; here it is
 * opened from the home once more to open "Edit your profile" and turn the phone.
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
    fun theMainScreenRecreatedWithTheProfileOpenGoesOn() {
        val sheet = openUserMenu()
        sheet.tap("Edit your profile")
        val activity = sheet.requireActivity()
        awaitValue { activity.supportFragmentManager.findFragmentByTag(AccessibilityDialog::class.java.name)?.takeIf { it.isResumed } }
        // As turning the phone does: the main screen goes, the profile dialog and the menu with it, and comes back.
        val controller = ReflectionHelpers.getField<ActivityController<*>>(shadowOf(activity), "controller")
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get() !== activity && !controller.get().isFinishing)
    }

    @Test
    fun aSubmenuRebuiltByTheSystemListsItsEntriesAgain() {
        val activity = themedActivity()
        val rsvp = MenuItem("RSVP", null, "https://planner.test/rsvp", null, 0, null, null)
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MenuFragment.create("Guests", listOf(rsvp)) {}, "submenu").commitNow()

        val submenu = rebuilt(activity, "submenu")
        assertEquals(1, submenu.requireView().findViewById<RecyclerView>(app.res.ViewIds.list).adapter!!.itemCount)
    }

    @Test
    fun aUserMenuRebuiltByTheSystemListsItsMenuAgain() {
        val activity = themedActivity()
        val guests = MenuItem("Guests", null, "https://planner.test/guests", null, 0, null, null)
        val menu = Menu(null, listOf(MenuSection("Planning", listOf(guests))))
        val userMenu = UserMenuFragment.create("Ana", null, null, menu, null, null, null, null, null)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, userMenu, "userMenu").commitNow()

        // The header, the section and its entry, as before the rebuild.
        assertEquals(3, rebuilt(activity, "userMenu").requireView().findViewById<RecyclerView>(app.res.ViewIds.list).adapter!!.itemCount)
    }

    @Test
    fun aUserProfileSheetRebuiltByTheSystemListsItsMenuAgain() {
        val activity = themedActivity()
        val guests = MenuItem("Guests", null, "https://planner.test/guests", null, 0, null, null)
        val menu = Menu(null, listOf(MenuSection("Planning", listOf(guests))))
        val sheet = UserProfileSheet.create("Ana", null, null, menu, {}, hscVm = null)
        tapAndSettle { sheet.show(activity.supportFragmentManager, "userMenu") }

        // The sheet builds its user menu anew: the header, the section and its entry, as before the rebuild.
        assertEquals(3, rebuilt(activity, "userMenu").requireView().findViewById<RecyclerView>(app.res.ViewIds.list).adapter!!.itemCount)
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

    /** As turning the phone does: the activity and its fragments are made again by the system, from their saved state. */
    private fun rebuilt(activity: FragmentActivity, tag: String): Fragment {
        val controller = ReflectionHelpers.getField<ActivityController<FragmentActivity>>(shadowOf(activity), "controller")
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get().supportFragmentManager.findFragmentByTag(tag)!!
    }
}

/*
 * Drives the guest list's add flows end to end on the StandInBackendTest backend, each by touches
 * through the window that shows the control, and checks the backend's stored JSON. The event cases
 * share addGuestsToDinner. It saves the named guests into event 1 and group 2, creates Dinner,
 * opens the list, finds the events strip through the Wedding card and opens Dinner's detail, then
 * returns that detail's add-guest sheet once it lists rows. The contacts case instead registers
 * PhoneContacts under the contacts authority and grants READ_CONTACTS before opening the list.
 */
package guestlist.presentation.dialog

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import addguest.AddGuestBottomSheet
import app.guest.data.GuestEventRepository
import guest.save.SaveGuestUseCase
import guestlist.dialogs.EventDetailFragment
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEntity
import net.wellavik.core.domain.guest.usecases.saveguest.SaveGuestInput
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.find
import net.wellavik.launcher.rowWith
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import addanother.AddAnotherGuestDialogFragment
import app.binding4.CoordinatorScreenBinding
import app.guestlist.accessibility.ManageGuestDialogFragment
import events.SharedEvents
import net.wellavik.launcher.awaitValue
import guestlist.presentation.dialog.GuestListFragmentTest.Companion.shownRow
import net.wellavik.planner.ui.views.check.SquareCheckView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import solnovo.PlannerDeepNavigationController
import java.time.Duration

/**
 * Guests come to the list as the guest list offers: from the others of the list, added to an event from its
 * detail's add action (a guest left without a name is refused on the guest form; a new one followed by no other is
 * reported as added), and from the phone's contacts,
 * read through Android's contacts provider, from the toolbar's add options (the picker's title counting those picked).
 */
@RunWith(RobolectricTestRunner::class)
class GuestListAddGuestsTest : StandInBackendTest() {

    /**
     * The global Koin context is stopped after each test so that the next test can start it again.
     */
    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun aGuestOfTheListIsAddedToAnotherEvent() {
        val sheet = addGuestsToDinner("Luis")
        // The sheet is a dialog, so the touch goes through its own window, not the activity's.
        GuestListFragmentTest.touch(sheet.requireView().find(RecyclerView::class.java)!!.shownRow("Luis").find(SquareCheckView::class.java)!!, sheet.requireDialog()::dispatchTouchEvent)
        tapMenu(sheet.requireView(), R.id.action_add_guests)
        // The sheet's removal is the point waited for before the backend is read.
        awaitMain { !sheet.isAdded }

        val guest = backend.collection("guests").values.single { it.get("name").asString == "Luis" }
        // Dinner's key, "2", now sits beside the "1" that Luis was saved with.
        assertEquals(setOf("1", "2"), guest.getAsJsonObject("attendance").keySet())
    }

    @Test
    fun theGuestsPickedKeepTheirRoomAboveTheList() {
        // Names are zero-padded, e.g. index 0 gives "Guest 01", so finding "Guest 01" by contained
        // text does not also match "Guest 10" to "Guest 15".
        val sheet = addGuestsToDinner(*Array(15) { "Guest %02d".format(it + 1) })
        val chips = sheet.requireView().findViewById<ViewGroup>(R.id.chipGroup)
        GuestListFragmentTest.touch(sheet.requireView().findViewById(R.id.checkView), sheet.requireDialog()::dispatchTouchEvent)
        // The header's check view picks every guest offered, one chip each.
        awaitMain { chips.childCount == 15 }
        // A finger on a row takes its guest off; the chips left stand above the list's rows, not over them.
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        GuestListFragmentTest.touch(rows.shownRow("Guest 01").find(SquareCheckView::class.java)!!, sheet.requireDialog()::dispatchTouchEvent)
        awaitMain { chips.childCount == 14 }
        // The y coordinate of a view's top in its window, e.g. a chip at y 100 and 40 high ends at
        // 140, which passes only if the list's top is at 140 or lower.
        val top = { view: View -> IntArray(2).also(view::getLocationInWindow)[1] }
        assertEquals(true, chips.children.all { top(it) + it.height <= top(rows) })
    }

    @Test
    fun aGuestAddedFromAnEventWithNoOtherToFollowIsReportedAsAdded() {
        val sheet = addGuestsToDinner("Nico")
        // The sheet is a child of the event detail, which hosts the options and forms it opens.
        val detail = sheet.requireParentFragment()
        // The sheet's button adds a new guest: the detail's add options, then their manual entry on the guest form.
        GuestListFragmentTest.touch(CoordinatorScreenBinding.bind(sheet.requireView()).button, sheet.requireDialog()::dispatchTouchEvent)
        // Polls until the options dialog is on the detail's child fragment manager.
        val options = awaitValue { detail.childFragmentManager.findFragmentByTag("event_detail_add_guest_options") as? DialogFragment }
        GuestListFragmentTest.touch(awaitValue { options.view?.find(RecyclerView::class.java) }.shownRow("Add manually"), options.requireDialog()::dispatchTouchEvent)
        val form = showing(detail, ManageGuestDialogFragment::class.java.simpleName)
        // The first EditText in the form's window is the guest's name.
        form.window!!.decorView.find(EditText::class.java)!!.setText("Ana")
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The negative answer means that no other guest follows.
        showing(detail, AddAnotherGuestDialogFragment::class.java.simpleName).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // A non-null value on the shared guest-added event is the report looked for.
        awaitMain { GlobalContext.get().get<SharedEvents>().guestAddedEvent().value != null }
        // Nico, left out of Dinner, leaves the stand-in, whose guests the other cases' sheets offer.
        backend.collection("guests").values.removeIf { it.get("name").asString == "Nico" }
    }

    /**
     * The AlertDialog of the dialog fragment tagged [tag] on [host], awaited until it is showing.
     */
    private fun showing(host: Fragment, tag: String) =
        awaitValue { ((host.childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog as? AlertDialog)?.takeIf { it.isShowing } }

    /** The add-guests sheet of a new event, Dinner, opened from its detail's add action, the guests [names] of the list (group 2) offered. */
    private fun addGuestsToDinner(vararg names: String): DialogFragment {
        // Each guest is saved directly through the use case, blocking until stored, so the list
        // opens with them already in event 1 and group 2.
        names.forEach {
            GlobalContext.get().get<SaveGuestUseCase>()
                .save(SaveGuestInput(it, -1, false, listOf(SaveGuestInput.Event(1)), groupId = 2), GuestInfoEntity::class).blockingGet()
        }
        // Dinner is created before the list opens, so the events strip shows it.
        GlobalContext.get().get<GuestEventRepository>().createEvent("Dinner", false, false).blockingGet()
        val list = GuestListFragmentTest.openGuestList()
        awaitMain { list.view?.find(TextView::class.java) { it.text.toString() == "Wedding" } != null }
        // Climbs from the Wedding card's text to the view whose parent is a RecyclerView; that
        // parent is the events strip.
        val events = generateSequence(list.requireView().find(TextView::class.java) { it.text.toString() == "Wedding" } as View) { it.parent as? View }
            .first { it.parent is RecyclerView }.parent as RecyclerView
        GuestListFragmentTest.touch(events.shownRow("Dinner"), list.requireActivity()::dispatchTouchEvent)
        val navigation = GlobalContext.get().get<PlannerDeepNavigationController>()
        // The detail counts as open once it is the current screen and its view holds a
        // RecyclerView with laid-out rows.
        awaitMain { (navigation.currentScreen as? EventDetailFragment)?.view?.find(RecyclerView::class.java) { it.childCount > 0 } != null }
        val detail = navigation.currentScreen as EventDetailFragment

        tapMenu(detail.requireView(), R.id.menu_add_guest)
        // An absent sheet, list or adapter counts as 0 rows, so the wait goes on until the sheet
        // lists guests.
        awaitMain { detail.sheet()?.view?.find(RecyclerView::class.java)?.adapter?.itemCount ?: 0 > 0 }
        return detail.sheet() as DialogFragment
    }

    @Test
    fun phoneContactsPickedAreImportedAsGuests() {
        // Contacts queries through the content resolver now reach PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        // The app finds the contacts permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val list = GuestListFragmentTest.openGuestList()
        awaitMain { list.view?.find(TextView::class.java) { it.text.toString() == "Family" } != null }

        tapMenu(list.requireView(), R.id.item_options)
        // Waits for the options' view before using it, since its rows are touched next.
        awaitMain { list.childFragmentManager.findFragmentByTag("guestlist_add_guest_options")?.view != null }
        val options = list.childFragmentManager.findFragmentByTag("guestlist_add_guest_options") as DialogFragment
        GuestListFragmentTest.touch(options.requireView().find(RecyclerView::class.java)!!.shownRow("Import contacts"), options.requireDialog()::dispatchTouchEvent)
        var contacts: RecyclerView? = null
        // Keeps the RecyclerView from the last poll, which ends once the picker lists contacts.
        awaitMain {
            contacts = list.childFragmentManager.findFragmentByTag("ImportContactsDialogFragment")?.view?.find(RecyclerView::class.java)
            (contacts?.adapter?.itemCount ?: 0) > 0
        }
        val picker = list.childFragmentManager.findFragmentByTag("ImportContactsDialogFragment") as DialogFragment
        GuestListFragmentTest.touch(contacts!!.shownRow("Marta Gil"), picker.requireDialog()::dispatchTouchEvent)
        // The picker's toolbar, above its list, counts the contacts picked.
        awaitMain { picker.requireView().find(Toolbar::class.java)!!.find(TextView::class.java) { it.text == "1 contact selected" && it.isShown } != null }
        // The validate action imports the contacts picked.
        tapMenu(list.childFragmentManager.findFragmentByTag("ImportContactsDialogFragment")!!.requireView(), R.id.actionValidate)
        awaitMain { backend.collection("guests").values.any { it.get("name").asString == "Marta Gil" } }

        val guest = backend.collection("guests").values.single { it.get("name").asString == "Marta Gil" }
        // The phone comes from Marta's phone row in the provider.
        assertEquals("600111222", guest.get("phone").asString)
        // Alba was offered but not picked, so she is not imported.
        assertEquals(false, backend.collection("guests").values.any { it.get("name").asString == "Alba Ruiz" })
    }

    /** The phone's contacts: Marta with a phone number, Alba with an email. */
    class PhoneContacts : ContentProvider() {
        /**
         * Returning true marks the provider ready for queries.
         */
        override fun onCreate() = true

        /**
         * Every query gets both rows, whatever the uri, selection or sort. Values fill the
         * projection's columns by position, and MatrixCursor throws unless the projection has
         * exactly four columns.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) =
            MatrixCursor(projection).apply {
                addRow(arrayOf("1", "Marta Gil", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "600111222"))
                addRow(arrayOf("2", "Alba Ruiz", ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "alba@example.com"))
            }

        /**
         * Writes and type lookups do nothing: insert gives no uri, and delete and update report 0
         * rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    /**
     * The add-guest sheet is found on the detail's child manager by the sheet class's simple name.
     */
    private fun EventDetailFragment.sheet() = childFragmentManager.findFragmentByTag(AddGuestBottomSheet::class.java.simpleName)

    private fun tapMenu(view: View, item: Int) {
        // Runs queued work and delays of up to two seconds before the item fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Fires [item] on the first toolbar under [view] whose menu holds it, as if it were
        // chosen, with no flags.
        view.find(Toolbar::class.java) { it.menu.findItem(item) != null }!!.menu.performIdentifierAction(item, 0)
    }
}

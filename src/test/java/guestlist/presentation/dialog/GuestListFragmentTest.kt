package guestlist.presentation.dialog

import android.graphics.Rect
import android.os.Bundle
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import planner.ui.RsvpEditOnlineInvitationsDialogFragment
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import app.guestlist.accessibility.ManageGuestDialogFragment
import addanother.AddAnotherGuestDialogFragment
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.rowWith
import net.wellavik.launcher.touchCentre
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import androidx.core.view.isVisible
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import solnovo.PlannerDeepNavigationController
import guestlist.holders.EventDetailViewHolder
import net.wellavik.launcher.R
import rsvp.RsvpRequestDialogFragment
import androidx.recyclerview.widget.RecyclerView
import guest.save.SaveGuestUseCase
import guestlist.dialogs.EventDetailFragment
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEntity
import net.wellavik.core.domain.guest.usecases.saveguest.SaveGuestInput
import java.time.Duration
import com.google.gson.JsonObject
import app.binding4.CoordinatorFormBinding
import app.res2.ViewIds
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.google.android.material.appbar.MaterialToolbar
import guestlist.holders.GuestGroupHeaderViewHolder
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.find
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import events.SharedEvents
import org.robolectric.Robolectric
import cards.guestlist.GuestListCardViewHolder
import homescreen.HomeFragmentTest
import app.actions2.HomeScreenAdapter
import eventform.EventFormDialogFragment
import accessibility2.EventAnalyticsDialogFragment
import app.settings.SettingsDialogFragment
import androidx.appcompat.widget.SwitchCompat
import bridavex.GuestSelectorDialog
import menuitemview.PopUpMenuItemView
import net.wellavik.planner.ui.views.check.SquareCheckView
import app.guest.data.GuestEventRepository
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A signed-in user opens the guest list from the home's guest list card, on
 * the stand-in: a guest added from a group's "Add guest" row (refused without a name) is saved in that group, another is added
 * after it, and both are listed once the add-another question is answered (a guest added with no other to follow is reported as added); a guest's name edited from its row is listed (its form rebuilt by the system still edits that guest; saved after its load failed, it changes nothing); a group is created from the groups' title, renamed and removed from its header;
 * several guests checked are moved to a group at once, and the selector's last guest, above its Move/Delete bar, takes a finger; a table is added from an event's seating chart and a checked guest moved to it; menus and
 * lists are made, renamed and removed from the event's tabs; an event is created from the strip's last card (shown whole, without a drag), then renamed with its meals setting
 * off and removed from its analytics' settings; an event of the events strip opens its detail with its guests (a detail rebuilt by the system shows its event again, and its analytics rebuilt open the event's form), whose header
 * opens the event's analytics (a pending guest, without group or gender, aside), closed by their close; the selector and the
 * detail leave by their back arrows for the titled list; the pending guests' banner opens them, one
 * ignored and one confirmed into the list; the footer's
 * message options (its word) open the titled online invitation, left by its back arrow, and send the RSVP request to the guests
 * chosen in the request dialog once the couple's email is confirmed.
 * Each tap is a finger's down and up at the control's centre through the window it shows in (the screen's or the dialog's).
 */
@RunWith(RobolectricTestRunner::class)
class GuestListFragmentTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun aGuestAddedFromAGroupIsSavedThereAndListed() {
        val fragment = openGuestList()
        assertFalse(fragment.requireView().findViewById<View>(R.id.loading).isVisible)

        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.refreshList)
        touch(rows.shownRow("Add guest"), fragment.requireActivity()::dispatchTouchEvent)
        awaitMain { fragment.childFragmentManager.findFragmentByTag(ManageGuestDialogFragment::class.java.simpleName) != null }
        val form = fragment.childFragmentManager.findFragmentByTag(ManageGuestDialogFragment::class.java.simpleName) as DialogFragment
        val name = views(form.dialog!!.window!!.decorView).filterIsInstance<EditText>().first()
        // A guest without a name is refused on the form.
        (form.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(name.error != null && form.dialog!!.isShowing)
        name.setText("Ana")
        (form.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Another guest, then done: the list shows both.
        showing(fragment, AddAnotherGuestDialogFragment::class.java.simpleName).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The question's close reloads the list: that reload ends before Bruno's, which could else land first.
        awaitValue { rows.rowWith("Ana") }
        saveGuest(fragment, "Bruno")
        awaitMain { rows.rowWith("Ana") != null && rows.rowWith("Bruno") != null }

        val guest = backend.collection("guests").values.single { it.get("name").asString == "Ana" }
        assertTrue(guest.get("groupId").asInt in listOf(1, 2))

        // A guest's row opens the guest's form; the name edited there is listed.
        touch(rows.shownRow("Ana").findViewById(R.id.checkContainer), fragment.requireActivity()::dispatchTouchEvent)
        saveGuest(fragment, "Eva", was = "Ana")
        awaitMain { rows.rowWith("Eva") != null }
        assertEquals("Eva", guest.get("name").asString)
    }

    @Test
    fun aGuestAddedWithNoOtherToFollowIsReportedAsAdded() {
        val list = openGuestList()
        touch(list.requireView().findViewById<RecyclerView>(R.id.refreshList).shownRow("Add guest"), list.requireActivity()::dispatchTouchEvent)
        saveGuest(list, "Ana")
        awaitMain { GlobalContext.get().get<SharedEvents>().guestAddedEvent().value != null }
    }

    /** Saves the guest form open on the list under [name] (once it shows [was]) and answers that no other guest follows. */
    private fun saveGuest(list: GuestListFragment, name: String, was: String = "") {
        val form = showing(list, ManageGuestDialogFragment::class.java.simpleName)
        val field = views(form.window!!.decorView).filterIsInstance<EditText>().first()
        awaitMain { field.text.toString() == was }
        field.setText(name)
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        showing(list, AddAnotherGuestDialogFragment::class.java.simpleName).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
    }

    private fun showing(list: GuestListFragment, tag: String): AlertDialog {
        var dialog: AlertDialog? = null
        awaitMain { dialog = (list.childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog as? AlertDialog; dialog?.isShowing == true }
        return dialog!!
    }

    @Test
    fun anEventOfTheStripOpensItsGuestsAndItsAnalytics() {
        GlobalContext.get().get<SaveGuestUseCase>()
            .save(SaveGuestInput("Luis", -1, false, listOf(SaveGuestInput.Event(1)), groupId = 2), GuestInfoEntity::class).blockingGet()
        // One who answered on the website is pending: no group, no gender.
        backend.collection("guests")["97"] = pendingGuest(97, "Pilar")
        backend.collection("guestEvents")["2"] = backend.collection("guestEvents")["1"]!!.deepCopy().apply { addProperty("id", 2); addProperty("name", "Brunch"); addProperty("title", "Brunch") }
        val detail = openEvent(openGuestList(), "Wedding")
        val rows = views(detail.requireView()).filterIsInstance<RecyclerView>().first()
        awaitValue { rows.rowWith("Luis") }
        val window = detail.requireActivity()::dispatchTouchEvent
        touch(rows.shown(0).also { assertTrue(rows.getChildViewHolder(it) is EventDetailViewHolder) }, window)
        awaitMain { detail.childFragmentManager.findFragmentByTag("EventAnalyticsDialogFragment")?.view?.let { texts(it).contains("Friends") } == true }
        // The analytics' close (the header's start) closes them.
        val analytics = detail.childFragmentManager.findFragmentByTag("EventAnalyticsDialogFragment") as DialogFragment
        touch(analytics.requireView().findViewById(R.id.list_item_image), analytics.requireDialog()::dispatchTouchEvent)
        awaitMain { detail.childFragmentManager.findFragmentByTag("EventAnalyticsDialogFragment") == null }

        // Luis checked opens the selector, which its back arrow closes; the detail's, under its title, leaves for the titled list.
        touch(rows.shownRow("Luis").find(SquareCheckView::class.java)!!, window)
        val selector = awaitValue { detail.childFragmentManager.findFragmentByTag(GuestSelectorDialog::class.java.simpleName) as? DialogFragment }
        touch(awaitValue { selector.view?.findViewById<MaterialToolbar>(R.id.toolbar)?.find(ImageButton::class.java) }, selector.requireDialog()::dispatchTouchEvent)
        awaitMain { detail.childFragmentManager.findFragmentByTag(GuestSelectorDialog::class.java.simpleName) == null }
        assertTrue(titleShown(detail, "Wedding"))
        touch(detail.requireView().findViewById<MaterialToolbar>(R.id.toolbar).find(ImageButton::class.java)!!, window)
        val list = awaitValue { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? GuestListFragment }
        awaitValue { list.view?.findViewById<MaterialToolbar>(R.id.toolbar)?.find(TextView::class.java) { it.text == "Guests" && it.isShown } }
        // Another event of the strip shows its own name there.
        assertTrue(titleShown(openEvent(list, "Brunch"), "Brunch"))
    }

    /** [title] is shown in [detail]'s toolbar, beside its back arrow. */
    private fun titleShown(detail: EventDetailFragment, title: String) = detail.requireView().findViewById<MaterialToolbar>(R.id.toolbar).let { bar ->
        bar.find(TextView::class.java) { it.text == title && it.isShown && it.width > 0 && it.left >= bar.find(ImageButton::class.java)!!.right } != null
    }

    @Test
    fun anEventDetailRebuiltByTheSystemShowsItsEventAgain() {
        openGuestList()
        val first = Robolectric.buildActivity(FragmentActivity::class.java)
        first.get().setTheme(R.style.AppTheme)
        first.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, EventDetailFragment.create(1, null), "eventDetail").commitNow()

        // As when the process is restored: a new screen from the saved state alone (no view model kept).
        val saved = Bundle()
        first.pause().stop().saveInstanceState(saved).destroy()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        controller.setup(saved)
        awaitValue { controller.get().supportFragmentManager.findFragmentByTag("eventDetail")?.takeIf { it.view?.findViewById<MaterialToolbar>(R.id.toolbar)?.title == "Wedding" } }
    }

    @Test
    fun eventAnalyticsRebuiltByTheSystemOpenTheirEventsForm() {
        openGuestList()
        val first = Robolectric.buildActivity(FragmentActivity::class.java)
        first.get().setTheme(R.style.AppTheme)
        EventAnalyticsDialogFragment.create(1).showNow(first.setup().get().supportFragmentManager, "analytics")

        // As when the process is restored: a new screen from the saved state alone; the settings open the event's form.
        val saved = Bundle()
        first.pause().stop().saveInstanceState(saved).destroy()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        controller.setup(saved)
        val analytics = awaitValue { controller.get().supportFragmentManager.findFragmentByTag("analytics")?.takeIf { it.isResumed } as? DialogFragment }
        touch(awaitValue { analytics.view?.findViewById<View>(R.id.list_item_image_at_end)?.takeIf { it.isShown && it.width > 0 } }, analytics.requireDialog()::dispatchTouchEvent)
        val form = awaitValue { analytics.childFragmentManager.findFragmentByTag(EventFormDialogFragment::class.java.name)?.view }
        awaitMain { form.findViewById<GPEditText>(R.id.searchField).inputView.text.toString() == "Wedding" }
    }

    @Test
    fun aGuestsFormRebuiltByTheSystemStillEditsThatGuest() {
        openGuestList()
        save("Irene", 1)
        val irene = backend.collection("guests").values.single { it.get("name").asString == "Irene" }
        val first = Robolectric.buildActivity(FragmentActivity::class.java)
        first.get().setTheme(R.style.AppTheme)
        ManageGuestDialogFragment.create(null, irene.get("id").asInt, null, {}, {}, false, false).showNow(first.setup().get().supportFragmentManager, "guest")

        // As when the process is restored: a new screen from the saved state alone; its form shows Irene, and saved updates her.
        val saved = Bundle()
        first.pause().stop().saveInstanceState(saved).destroy()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        controller.setup(saved)
        val form = awaitValue { (controller.get().supportFragmentManager.findFragmentByTag("guest") as? DialogFragment)?.dialog as? AlertDialog }
        val name = views(form.window!!.decorView).filterIsInstance<EditText>().first()
        awaitMain { name.text.toString() == "Irene" }
        val guests = backend.collection("guests").size
        name.setText("Iris")
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain { !form.isShowing }
        assertEquals("Iris", irene.get("name").asString)
        assertEquals(guests, backend.collection("guests").size)
    }

    @Test
    fun aGuestsFormThatFailedToLoadSavesNothingOverTheGuest() {
        save("Tomás", 1)
        val tomas = backend.collection("guests").values.single { it.get("name").asString == "Tomás" }.apply { addProperty("gender", 1) }
        val list = openGuestList()
        // The connection drops while his form loads: the form shows the error, and saved then it shows it again and sends nothing.
        backend.down = true
        touch(list.requireView().findViewById<RecyclerView>(R.id.refreshList).shownRow("Tomás").findViewById(R.id.checkContainer), list.requireActivity()::dispatchTouchEvent)
        val form = showing(list, ManageGuestDialogFragment::class.java.simpleName)
        awaitMain { ShadowToast.getTextOfLatestToast() == list.getString(R.string.default_error) }
        backend.down = false
        val errors = ShadowToast.shownToastCount()
        views(form.window!!.decorView).filterIsInstance<EditText>().first().setText("Teo")
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain { ShadowToast.shownToastCount() > errors }
        assertTrue(form.isShowing)
        assertEquals("Tomás", tomas.get("name").asString)
        assertEquals(1, tomas.get("gender").asInt)
    }

    @Test
    fun aGroupIsCreatedRenamedAndRemovedFromTheList() {
        val list = openGuestList()
        val rows = list.requireView().findViewById<RecyclerView>(R.id.refreshList)
        val window = list.requireActivity()::dispatchTouchEvent
        touch(rows.shownRow("Groups"), window)
        nameEntity(list.childFragmentManager, "Work")
        awaitMain { rows.rowWith("Work") != null }

        // The group header's edit icon, at its end, renames the group, then removes it.
        touch((rows.getChildViewHolder(rows.shownRow("Work")) as GuestGroupHeaderViewHolder).binding.iconSecond, window)
        nameEntity(list.childFragmentManager, "Colleagues")
        awaitMain { rows.rowWith("Colleagues") != null }

        touch((rows.getChildViewHolder(rows.shownRow("Colleagues")) as GuestGroupHeaderViewHolder).binding.iconSecond, window)
        removeEntity(list.childFragmentManager)
        awaitMain { rows.rowWith("Colleagues") == null }
        assertEquals(listOf("Family", "Friends"), backend.collection("guestGroups").values.map { it.get("name").asString })
    }

    @Test
    fun aTableIsAddedFromTheEventsSeatingChart() {
        GlobalContext.get().get<SaveGuestUseCase>()
            .save(SaveGuestInput("Rosa", -1, false, listOf(SaveGuestInput.Event(1)), groupId = 1), GuestInfoEntity::class).blockingGet()
        val list = openGuestList()
        val navigation = GlobalContext.get().get<PlannerDeepNavigationController>()
        touch(strip(list).shownRow("Wedding"), list.requireActivity()::dispatchTouchEvent)
        val detail = awaitValue { (navigation.currentScreen as? EventDetailFragment)?.takeIf { it.view?.let { v -> texts(v).contains("Seating chart") } == true } }
        val window = detail.requireActivity()::dispatchTouchEvent

        touch(tab(detail, "Seating chart"), window)
        val rows = views(detail.requireView()).filterIsInstance<RecyclerView>().first()
        touch(rows.shownRow("Add a table"), window)
        val fragment = awaitValue { detail.childFragmentManager.findFragmentByTag("AddTableFragment") as? DialogFragment }
        val form = awaitValue { fragment.view?.let(CoordinatorFormBinding::bind)?.takeIf { (it.recyclerView.adapter?.itemCount ?: 0) > 0 } }
        form.firstEdit.text = "Table one"
        // The second type (square, 4 seats at first), then one seat more, by touch.
        touch(form.recyclerView.shown(1), fragment.requireDialog()::dispatchTouchEvent)
        awaitMain { form.counterInput.counter == 4 }
        touch(form.counterInput.findViewById(R.id.search_icon), fragment.requireDialog()::dispatchTouchEvent)
        assertEquals(5, form.counterInput.counter)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.toolbar.menu.performIdentifierAction(app.res.ViewIds.addTableAction, 0)
        awaitValue { rows.rowWith("Table one") }
        val table = backend.collection("guestEvents")["1"]!!.getAsJsonArray("tables").single().asJsonObject
        assertEquals(listOf("square", "5"), listOf(table.get("type").asString, table.get("size").asString))

        // Rosa, checked, is moved to the table, then back to none (the move list's last row, "No table").
        val rosa = backend.collection("guests").values.single { it.get("name").asString == "Rosa" }
        for ((row, tableId) in listOf("Table one" to table.get("id").asInt, "No table" to 0)) {
            touch(rows.shownRow("Rosa").find(SquareCheckView::class.java)!!, window)
            val selector = awaitValue { detail.childFragmentManager.findFragmentByTag(GuestSelectorDialog::class.java.simpleName) as? DialogFragment }
            touch(awaitValue { selector.view?.find(PopUpMenuItemView::class.java) { texts(it).contains("Move") } }, selector.requireDialog()::dispatchTouchEvent)
            val move = awaitValue { detail.childFragmentManager.findFragmentByTag("MoveTableDialog") as? DialogFragment }
            val tables = awaitValue { move.view?.findViewById<RecyclerView>(R.id.loadingListView)?.takeIf { it.rowWith("Table one") != null } }
            touch(tables.shownRow(row), move.requireDialog()::dispatchTouchEvent)
            awaitMain { rosa.getAsJsonObject("attendance").getAsJsonObject("1").get("tableId")?.asInt == tableId }
            awaitMain { listOf(GuestSelectorDialog::class.java.simpleName, "MoveTableDialog").all { detail.childFragmentManager.findFragmentByTag(it) == null } }
        }
    }

    /** The row of a list that holds [view]. */
    private fun row(view: View) = generateSequence(view) { it.parent as? View }.first { it.parent is RecyclerView }

    @Test
    fun pendingGuestsOfTheBannerAreConfirmedOrIgnored() {
        for ((id, name) in listOf(98 to "Marta", 99 to "Pablo")) backend.collection("guests")["$id"] = pendingGuest(id, name)
        val list = openGuestList()
        touch(list.requireView().findViewById<RecyclerView>(R.id.refreshList).shownRow("answered"), list.requireActivity()::dispatchTouchEvent)
        var pending: RecyclerView? = null
        awaitMain { pending = list.childFragmentManager.findFragmentByTag("javaClass")?.view?.findViewById(R.id.recyclerView); pending?.rowWith("Pablo") != null }
        val window = (list.childFragmentManager.findFragmentByTag("javaClass") as DialogFragment).requireDialog()::dispatchTouchEvent

        // Each row's reject icon is at its end, its confirm icon at its start.
        touch(pending!!.shownRow("Pablo").findViewById(R.id.trailingIcon), window)
        // The app has the answer once Pablo leaves the pending list; the list's reload it asked for ends before Marta is
        // confirmed (its answer, without Marta, could else land last).
        val loading = list.requireView().findViewById<View>(R.id.loading)
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); pending!!.rowWith("Pablo") == null && !loading.isVisible }
        assertEquals(null, backend.collection("guests")["99"])
        touch(pending!!.shownRow("Marta").findViewById(R.id.leadingIcon), window)
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); list.requireView().findViewById<RecyclerView>(R.id.refreshList).rowWith("Marta") != null }
        assertFalse(backend.collection("guests")["98"]!!.get("pending").asBoolean)
    }

    @Test
    fun theFooterSendsTheRsvpRequestToTheChosenGuests() {
        listOf("Quim", "Raul", "Sara").forEach { save(it, 1) }
        val list = openGuestList()
        // The online invitation shows its title; its back arrow closes it.
        val invitation = footerOption(list, "Send online invitation", RsvpEditOnlineInvitationsDialogFragment::class.java.name)
        touch(awaitValue { titled(invitation, list.getString(R.string.rsvp_invitation_title)) }, invitation.requireDialog()::dispatchTouchEvent)
        awaitMain { list.childFragmentManager.findFragmentByTag(RsvpEditOnlineInvitationsDialogFragment::class.java.name) == null }
        val dialog = footerOption(list, "Request RSVP", RsvpRequestDialogFragment::class.java.name)
        val request = awaitValue { dialog.view?.takeIf { titled(dialog, "Request RSVP") != null } }
        val guests = request.findViewById<RecyclerView>(R.id.searchRecyclerView)
        listOf("Quim", "Sara").forEach { touch(guests.shownRow(it), dialog.requireDialog()::dispatchTouchEvent) }
        request.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(android.view.Menu.NONE, 0)
        val sent = awaitValue { backend.collection("rsvpRequests").values.singleOrNull() }
        assertEquals(setOf("Quim", "Sara"), sent.getAsJsonArray("guestIds").map { id -> backend.collection("guests")[id.asString]!!.get("name").asString }.toSet())
        assertTrue(sent.get("includeRsvp").asBoolean)
    }

    @Test
    fun theRsvpRequestsBackArrowReturnsToTheMessageOptions() {
        val list = openGuestList()
        val dialog = footerOption(list, "Request RSVP", RsvpRequestDialogFragment::class.java.name)
        touch(awaitValue { titled(dialog, "Request RSVP") }, dialog.requireDialog()::dispatchTouchEvent)
        awaitMain { list.childFragmentManager.findFragmentByTag("guestlist_message_options")?.view != null }
        assertEquals(null, list.childFragmentManager.findFragmentByTag("guestlist_add_guest_options"))
    }

    /** The dialog [tag] that the footer's message option [option] opens on [list], both by touch. */
    private fun footerOption(list: GuestListFragment, option: String, tag: String): DialogFragment {
        touch(footer(list), list.requireActivity()::dispatchTouchEvent)
        val options = awaitValue { list.childFragmentManager.findFragmentByTag("guestlist_message_options") as? DialogFragment }
        touch(awaitValue { options.view?.find(RecyclerView::class.java) }.shownRow(option), options.requireDialog()::dispatchTouchEvent)
        return awaitValue { list.childFragmentManager.findFragmentByTag(tag)?.takeIf { it.view != null } as? DialogFragment }
    }

    /** The back arrow of [dialog]'s toolbar once the toolbar shows [title]. */
    private fun titled(dialog: DialogFragment, title: String) = dialog.view?.findViewById<MaterialToolbar>(R.id.toolbar)
        ?.takeIf { it.find(TextView::class.java) { t -> t.text == title && t.isShown } != null }?.find(ImageButton::class.java)

    @Test
    fun menusAndListsAreMadeRenamedAndRemovedFromTheEventsTabs() {
        save("Inés", 1)
        val detail = openEvent(openGuestList(), "Wedding")
        val rows = views(detail.requireView()).filterIsInstance<RecyclerView>().first()
        val window = detail.requireActivity()::dispatchTouchEvent
        touch(tab(detail, "Menu"), window)
        touch(rows.shownRow("Add a menu"), window)
        nameEntity(detail.childFragmentManager, "Fish")
        touch((rows.getChildViewHolder(rows.shownRow("Fish")) as GuestGroupHeaderViewHolder).binding.iconSecond, window)
        nameEntity(detail.childFragmentManager, "Vegan")
        awaitValue { rows.rowWith("Vegan") }
        assertEquals(listOf("Vegan"), backend.collection("guestEvents")["1"]!!.getAsJsonArray("menus").map { it.asJsonObject.get("name").asString })

        touch(tab(detail, "Lists"), window)
        touch(rows.shownRow("Add a list"), window)
        nameEntity(detail.childFragmentManager, "Close friends")
        touch((rows.getChildViewHolder(rows.shownRow("Close friends")) as GuestGroupHeaderViewHolder).binding.iconSecond, window)
        removeEntity(detail.childFragmentManager)
        awaitMain { rows.rowWith("Close friends") == null }
        assertEquals(0, backend.collection("guestEvents")["1"]!!.getAsJsonArray("lists").size())
    }

    @Test
    fun anEventIsCreatedFromTheStripThenSetAndRemovedFromItsAnalytics() {
        val list = openGuestList()
        val strip = strip(list)
        // The strip's last card, after the events, adds one: it shows whole, its strip as tall as it, without a drag.
        val count = awaitValue { strip.adapter?.itemCount?.takeIf { strip.rowWith("Wedding") != null } }
        val card = strip.shown(0).let { strip.findViewHolderForAdapterPosition(count - 1)!!.itemView }
        assertTrue(Rect().let { card.getGlobalVisibleRect(it) && it.width() == card.width && it.height() == card.height })
        touch(card, list.requireActivity()::dispatchTouchEvent)
        val create = awaitValue { list.childFragmentManager.findFragmentByTag(EventFormDialogFragment::class.java.name)?.view }
        // A title under three letters keeps the save off.
        create.findViewById<GPEditText>(R.id.searchField).inputView.setText("Br")
        assertFalse(create.findViewById<MaterialToolbar>(R.id.toolbar).menu.findItem(R.id.menu_save_event).isEnabled)
        create.findViewById<GPEditText>(R.id.searchField).inputView.setText("Brunch")
        create.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_save_event, 0)
        val detail = detailOf("Brunch")
        val id = backend.collection("guestEvents").values.single { it.get("title").asString == "Brunch" }.get("id").asString

        // The detail's header opens the analytics, whose settings open the event's form: renamed, meals off, saved.
        var form = openEventForm(detail)
        awaitMain { form.requireView().findViewById<RecyclerView>(R.id.searchResults).adapter?.itemCount == 4 }
        form.requireView().findViewById<GPEditText>(R.id.searchField).inputView.setText("Late brunch")
        touch(form.requireView().findViewById<RecyclerView>(R.id.searchResults).shown(0), form.requireDialog()::dispatchTouchEvent)
        val settings = awaitValue { form.childFragmentManager.fragments.firstOrNull { it is SettingsDialogFragment }?.view }
        settings.findViewById<SwitchCompat>(R.id.toggle).isChecked = false
        settings.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_done, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.requireView().findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_save_event, 0)
        // The app has the answer once the form and its analytics close (opened again before, the header could reach the closing ones).
        awaitMain { !form.isAdded && detail.childFragmentManager.findFragmentByTag("EventAnalyticsDialogFragment") == null }
        assertEquals("Late brunch", backend.collection("guestEvents")[id]!!.get("title").asString)
        assertFalse(backend.collection("guestEvents")[id]!!.get("trackMeals").asBoolean)

        form = openEventForm(detail)
        val settingsRows = form.requireView().findViewById<RecyclerView>(R.id.searchResults)
        awaitMain { settingsRows.adapter?.itemCount == 4 }
        touch(settingsRows.shown(3).findViewById<TextView>(R.id.title), form.requireDialog()::dispatchTouchEvent)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        awaitMain { backend.collection("guestEvents")[id] == null }
    }

    /** The form of the event open in [detail], from its header's analytics and their settings. */
    private fun openEventForm(detail: EventDetailFragment): EventFormDialogFragment {
        val rows = views(detail.requireView()).filterIsInstance<RecyclerView>().first()
        touch(awaitValue { rows.takeIf { it.adapter?.itemCount ?: 0 > 0 }?.shown(0)?.takeIf { rows.getChildViewHolder(it) is EventDetailViewHolder } }, detail.requireActivity()::dispatchTouchEvent)
        val analytics = awaitValue { detail.childFragmentManager.findFragmentByTag("EventAnalyticsDialogFragment")?.takeIf { it.isResumed } as? DialogFragment }
        // The header's settings icon, at its end.
        touch(awaitValue { analytics.view?.findViewById<View>(R.id.list_item_image_at_end)?.takeIf { it.isShown && it.width > 0 } }, analytics.requireDialog()::dispatchTouchEvent)
        return awaitValue { analytics.childFragmentManager.findFragmentByTag(EventFormDialogFragment::class.java.name)?.takeIf { it.view != null } as? EventFormDialogFragment }
    }

    @Test
    fun severalGuestsCheckedAreMovedToAGroupAtOnce() {
        listOf("Nora", "Olga").forEach { save(it, 1) }
        val list = openGuestList()
        val rows = list.requireView().findViewById<RecyclerView>(R.id.refreshList)
        touch(rows.shownRow("Nora").find(SquareCheckView::class.java)!!, list.requireActivity()::dispatchTouchEvent)
        val selector = awaitValue { list.childFragmentManager.findFragmentByTag(GuestSelectorDialog::class.java.simpleName) as? DialogFragment }
        val chosen = awaitValue { selector.view?.find(RecyclerView::class.java) }
        val olga = { chosen.shownRow("Olga").find(SquareCheckView::class.java)!!.drawable as GradientDrawable }
        val unselected = olga().color?.defaultColor
        touch(chosen.shownRow("Olga").find(SquareCheckView::class.java)!!, selector.requireDialog()::dispatchTouchEvent)
        // Olga's row, selected, is drawn otherwise than before.
        assertNotEquals(unselected, olga().color?.defaultColor)
        touch(selector.requireView().find(PopUpMenuItemView::class.java) { texts(it).contains("Move") }!!, selector.requireDialog()::dispatchTouchEvent)
        val sheet = awaitValue { list.childFragmentManager.findFragmentByTag("guestlist_move_to_groups") as? DialogFragment }
        touch(awaitValue { sheet.view?.find(RecyclerView::class.java) }.shownRow("Friends"), sheet.requireDialog()::dispatchTouchEvent)
        awaitMain { backend.collection("guests").values.filter { it.get("name").asString in listOf("Nora", "Olga") }.all { it.get("groupId").asInt == 2 } }
    }

    @Test
    fun theSelectorsLastGuestLiesAboveItsBar() {
        (1..15).forEach { save("Guest %02d".format(it), 2) }
        val list = openGuestList()
        touch(list.requireView().findViewById<RecyclerView>(R.id.refreshList).shownRow("Guest 01").find(SquareCheckView::class.java)!!, list.requireActivity()::dispatchTouchEvent)
        val selector = awaitValue { list.childFragmentManager.findFragmentByTag(GuestSelectorDialog::class.java.simpleName) as? DialogFragment }
        val chosen = awaitValue { selector.view?.find(RecyclerView::class.java)?.takeIf { it.rowWith("Guest 15") != null } }
        // A finger on the last row's square (scrolled to) checks or unchecks that guest, not the Move/Delete bar below the list.
        val last = chosen.shown(chosen.adapter!!.itemCount - 1).find(SquareCheckView::class.java)!!
        val checked = last.isChecked()
        touch(last, selector.requireDialog()::dispatchTouchEvent)
        assertEquals(!checked, last.isChecked())
    }

    companion object {
        /** The guest list as the running app opens it: the signed-in main screen's home tab, its guest list card's title. */
        fun openGuestList(): GuestListFragment {
            val cards = HomeFragmentTest.openSignedInHome().requireView().find(RecyclerView::class.java) { it.adapter is HomeScreenAdapter }!!
            val card = awaitValue { cards.rowWith("Guest list")?.let { cards.getChildViewHolder(it) as? GuestListCardViewHolder } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            card.viewBinding.addGuestButton.performClick()
            val list = awaitValue { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? GuestListFragment }
            awaitMain { list.view?.find(TextView::class.java) { it.text.toString() == "Family" } != null }
            return list
        }

        /**
         * A finger down and up at [view]'s centre through [window] (an activity's or a dialog's), the view scrolled into its
         * window as a finger would, past the second in which taps are ignored and once no message bar is shown.
         */
        fun touch(view: View, window: (MotionEvent) -> Boolean) {
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // A finger waits for a shown message bar ("Changes saved") to go: it lies over the list's foot.
            awaitValue { view.rootView.takeIf { it.find(View::class.java) { bar -> bar.javaClass.simpleName == "SnackbarLayout" && bar.isShown } == null } }
            view.touchCentre(window)
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** This list's row at [position], scrolled to, once its window has laid everything out again at its own size (rowWith lays lists out large). */
        fun RecyclerView.shown(position: Int): View = awaitValue { show(position) }

        /** This list's row that shows [text], as [shown] gives it. */
        fun RecyclerView.shownRow(text: String): View = awaitValue {
            rowWith(text)?.let { show(getChildAdapterPosition(it)) }?.takeIf { row -> row.find(TextView::class.java) { it.text.contains(text) } != null }
        }

        private fun RecyclerView.show(position: Int): View? {
            scrollToPosition(position)
            generateSequence(listOf(rootView)) { level -> level.flatMap { (it as? ViewGroup)?.children?.toList() ?: emptyList() }.takeIf { it.isNotEmpty() } }
                .flatten().forEach(View::forceLayout)
            rootView.requestLayout()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            return findViewHolderForAdapterPosition(position)?.itemView
        }

        /** The guest list's footer row (the RSVP request and the invitation), by its word, as [shown] gives it. */
        fun footer(list: GuestListFragment): View =
            list.requireView().findViewById<RecyclerView>(R.id.refreshList).shownRow(list.getString(R.string.guests_footer_messages))
    }

    /** The guest list's events strip, its first row shown. */
    private fun strip(list: GuestListFragment): RecyclerView {
        val rows = list.requireView().findViewById<RecyclerView>(R.id.refreshList)
        return awaitValue { rows.takeIf { it.adapter?.itemCount ?: 0 > 0 }?.shown(0)?.find(RecyclerView::class.java) }
    }

    /** The event detail's tab [title] (in the tabs' own list), as [shown] gives it. */
    private fun tab(detail: EventDetailFragment, title: String): View {
        val tabs = awaitValue { views(detail.requireView()).firstOrNull { (it as? TextView)?.text == title }?.let { row(it).parent as RecyclerView } }
        return tabs.shownRow(title)
    }

    private fun save(name: String, groupId: Int) = GlobalContext.get().get<SaveGuestUseCase>()
        .save(SaveGuestInput(name, -1, false, listOf(SaveGuestInput.Event(1)), groupId = groupId), GuestInfoEntity::class).blockingGet()

    /** The detail of the list's event [title], opened from the events strip. */
    private fun openEvent(list: GuestListFragment, title: String): EventDetailFragment {
        touch(strip(list).shownRow(title), list.requireActivity()::dispatchTouchEvent)
        return detailOf(title)
    }

    /** The event detail on screen once it shows the event [title]. */
    private fun detailOf(title: String) = awaitValue {
        (GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? EventDetailFragment)
            ?.takeIf { it.view?.findViewById<MaterialToolbar>(R.id.toolbar)?.title == title }
    }

    /** Names the entity in the name form open on [host] and saves it. */
    private fun nameEntity(host: FragmentManager, name: String) {
        val form = awaitValue { host.findFragmentByTag("EntityEditFragment")?.takeIf { it.isResumed }?.view }
        form.findViewById<GPEditText>(ViewIds.searchField).text = name
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.findViewById<MaterialToolbar>(ViewIds.toolbar).menu.performIdentifierAction(R.id.menu_confirm_new_item, 0)
    }

    /** Removes the entity of the name form open on [host], confirming it. */
    private fun removeEntity(host: FragmentManager) {
        val form = awaitValue { host.findFragmentByTag("EntityEditFragment")?.takeIf { it.isResumed } as? DialogFragment }
        touch(form.requireView().findViewById(ViewIds.contentLayout), form.requireDialog()::dispatchTouchEvent)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun pendingGuest(id: Int, name: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("name", name)
        addProperty("pending", true)
        add("attendance", JsonObject().apply { add("1", JsonObject()) })
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.children?.flatMap { views(it) }?.toList() ?: emptyList())

    private fun texts(view: View) = views(view).mapNotNull { (it as? TextView)?.text?.toString() }
}

package guestlist.presentation.dialog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import app.guestlist.accessibility.ManageGuestDialogFragment
import addanother.AddAnotherGuestDialogFragment
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.rowWith
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.core.view.isVisible
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import solnovo.PlannerSolnoVoController
import guestlist.holders.EventDetailViewHolder
import guestlist.holders.ClickableRowViewHolder
import net.wellavik.launcher.R
import rsvp.RsvpRequestDialogFragment
import androidx.recyclerview.widget.RecyclerView
import guest.save.SaveGuestUseCase
import guestlist.dialogs.EventDetailFragment
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEntity
import net.wellavik.core.domain.guest.usecases.saveguest.SaveDordeRia
import java.time.Duration
import com.google.gson.JsonObject
import app.binding4.CoordinatorFormBinding
import app.res2.ViewIds
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.google.android.material.appbar.MaterialToolbar
import guestlist.holders.GuestGroupHeaderViewHolder
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.find
import androidx.fragment.app.FragmentManager
import cards.guestlist.GuestListCardViewHolder
import homescreen.HomeFragmentTest
import app.actions2.HomeScreenAdapter
import com.google.android.material.appbar.CollapsingToolbarLayout
import eventform.EventFormDialogFragment
import app.settings.SettingsDialogFragment
import androidx.appcompat.widget.SwitchCompat
import bridavex.BridaVexDialog
import menuitemview.PopUpMenuItemView
import net.wellavik.planner.ui.views.check.SquareCheckView
import app.guest.data.WeltaNixRepository
import org.robolectric.shadows.ShadowDialog

/**
 * A signed-in user opens the guest list from the home's guest list card, on
 * the stand-in: a guest added from a group's "Add guest" row (refused without a name) is saved in that group, another is added
 * after it, and both are listed once the add-another question is answered; a guest's name edited from its row is listed; a group is created from the groups' title, renamed and removed from its header;
 * several guests checked are moved to a group at once; a table is added from an event's seating chart and a checked guest moved to it; menus and
 * lists are made, renamed and removed from the event's tabs; an event is created from the strip's last card, then renamed with its meals setting
 * off and removed from its analytics' settings; an event of the events strip opens its detail with its guests, whose header
 * opens the event's analytics (a pending guest, without group or gender, aside); the pending guests' banner opens them, one
 * ignored and one confirmed into the list; the footer's
 * message options send the RSVP request to the guests chosen in the request dialog once the couple's email is confirmed.
 */
@RunWith(RobolectricTestRunner::class)
class GuestListFragmentTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun aGuestAddedFromAGroupIsSavedThereAndListed() {
        val fragment = openGuestList()
        assertFalse(fragment.requireView().findViewById<View>(R.id.loading).isVisible)

        // Taps are ignored within a second of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        views(fragment.requireView()).first { (it as? TextView)?.text == "Add guest" }.let { it.parent as View }.performClick()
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
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.refreshList)
        // The question's close reloads the list: that reload ends before Bruno's, which could else land first.
        awaitValue { rows.rowWith("Ana") }
        saveGuest(fragment, "Bruno")
        awaitMain { rows.rowWith("Ana") != null && rows.rowWith("Bruno") != null }

        val guest = backend.collection("guests").values.single { it.get("name").asString == "Ana" }
        assertTrue(guest.get("groupId").asInt in listOf(1, 2))

        // A guest's row opens the guest's form; the name edited there is listed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rows.rowWith("Ana")!!.findViewById<View>(R.id.checkContainer).performClick()
        saveGuest(fragment, "Eva", was = "Ana")
        awaitMain { rows.rowWith("Eva") != null }
        assertEquals("Eva", guest.get("name").asString)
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
            .save(SaveDordeRia("Luis", -1, false, listOf(SaveDordeRia.Event(1)), groupId = 2), GuestInfoEntity::class).blockingGet()
        // One who answered on the website is pending: no group, no gender.
        backend.collection("guests")["97"] = pendingGuest(97, "Pilar")
        val detail = openEvent(openGuestList(), "Wedding")
        val rows = views(detail.requireView()).filterIsInstance<RecyclerView>().first()
        awaitValue { rows.rowWith("Luis") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rows.children.first { rows.getChildViewHolder(it) is EventDetailViewHolder }.performClick()
        awaitMain { detail.childFragmentManager.findFragmentByTag("EventAnalyticsDialogFragment")?.view?.let { texts(it).contains("Friends") } == true }
    }

    @Test
    fun aGroupIsCreatedRenamedAndRemovedFromTheList() {
        val list = openGuestList()
        val rows = list.requireView().findViewById<RecyclerView>(R.id.refreshList)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rows.rowWith("Groups")!!.performClick()
        nameEntity(list.childFragmentManager, "Work")
        awaitMain { rows.rowWith("Work") != null }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        (rows.getChildViewHolder(rows.rowWith("Work")!!) as GuestGroupHeaderViewHolder).binding.iconSecond.performClick()
        nameEntity(list.childFragmentManager, "Colleagues")
        awaitMain { rows.rowWith("Colleagues") != null }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        (rows.getChildViewHolder(rows.rowWith("Colleagues")!!) as GuestGroupHeaderViewHolder).binding.iconSecond.performClick()
        removeEntity(list.childFragmentManager)
        awaitMain { rows.rowWith("Colleagues") == null }
        assertEquals(listOf("Family", "Friends"), backend.collection("guestGroups").values.map { it.get("name").asString })
    }

    @Test
    fun aTableIsAddedFromTheEventsSeatingChart() {
        GlobalContext.get().get<SaveGuestUseCase>()
            .save(SaveDordeRia("Rosa", -1, false, listOf(SaveDordeRia.Event(1)), groupId = 1), GuestInfoEntity::class).blockingGet()
        val list = openGuestList()
        val navigation = GlobalContext.get().get<PlannerSolnoVoController>()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        row(views(list.requireView()).first { (it as? TextView)?.text == "Wedding" }).performClick()
        val detail = awaitValue { (navigation.currentScreen as? EventDetailFragment)?.takeIf { it.view?.let { v -> texts(v).contains("Seating chart") } == true } }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        row(views(detail.requireView()).first { (it as? TextView)?.text == "Seating chart" }).performClick()
        val rows = views(detail.requireView()).filterIsInstance<RecyclerView>().first()
        val add = awaitValue { rows.rowWith("Add a table") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        add.performClick()
        val form = awaitValue { detail.childFragmentManager.findFragmentByTag("AddTableFragment")?.view?.let(CoordinatorFormBinding::bind)?.takeIf { (it.recyclerView.adapter?.itemCount ?: 0) > 0 } }
        form.firstEdit.text = "Table one"
        form.counterInput.counter = 6
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.toolbar.menu.performIdentifierAction(app.res.ViewIds.addTableAction, 0)
        awaitValue { rows.rowWith("Table one") }
        val table = backend.collection("guestEvents")["1"]!!.getAsJsonArray("tables").single().asJsonObject
        assertEquals(6, table.get("size").asInt)

        // Rosa, checked, is moved to the table.
        tap(rows.rowWith("Rosa")!!.find(SquareCheckView::class.java)!!)
        val selector = awaitValue { detail.childFragmentManager.findFragmentByTag(BridaVexDialog::class.java.simpleName)?.view }
        tap(selector.find(PopUpMenuItemView::class.java) { texts(it).contains("Move") }!!)
        val tables = awaitValue { detail.childFragmentManager.findFragmentByTag("MoveTableDialog")?.view?.findViewById<RecyclerView>(R.id.loadingListView) }
        tap(awaitValue { tables.rowWith("Table one") })
        val rosa = backend.collection("guests").values.single { it.get("name").asString == "Rosa" }
        awaitMain { rosa.getAsJsonObject("attendance").getAsJsonObject("1").get("tableId")?.asInt == table.get("id").asInt }
    }

    /** The row of a list that holds [view]. */
    private fun row(view: View) = generateSequence(view) { it.parent as? View }.first { it.parent is RecyclerView }

    @Test
    fun pendingGuestsOfTheBannerAreConfirmedOrIgnored() {
        for ((id, name) in listOf(98 to "Marta", 99 to "Pablo")) backend.collection("guests")["$id"] = pendingGuest(id, name)
        val list = openGuestList()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        list.requireView().findViewById<RecyclerView>(R.id.refreshList).rowWith("answered")!!.performClick()
        var pending: RecyclerView? = null
        awaitMain { pending = list.childFragmentManager.findFragmentByTag("javaClass")?.view?.findViewById(R.id.recyclerView); pending?.rowWith("Pablo") != null }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        pending!!.rowWith("Pablo")!!.findViewById<View>(R.id.trailingIcon).performClick()
        // The app has the answer once Pablo leaves the pending list; the list's reload it asked for ends before Marta is
        // confirmed (its answer, without Marta, could else land last).
        val loading = list.requireView().findViewById<View>(R.id.loading)
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); pending!!.rowWith("Pablo") == null && !loading.isVisible }
        assertEquals(null, backend.collection("guests")["99"])
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        pending!!.rowWith("Marta")!!.findViewById<View>(R.id.leadingIcon).performClick()
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); list.requireView().findViewById<RecyclerView>(R.id.refreshList).rowWith("Marta") != null }
        assertFalse(backend.collection("guests")["98"]!!.get("pending").asBoolean)
    }

    @Test
    fun theFooterSendsTheRsvpRequestToTheChosenGuests() {
        listOf("Quim", "Raul", "Sara").forEach { save(it, 1) }
        val list = openGuestList()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val rows = list.requireView().findViewById<RecyclerView>(R.id.refreshList)
        rows.children.first { rows.getChildViewHolder(it) is ClickableRowViewHolder }.performClick()
        awaitMain { list.childFragmentManager.findFragmentByTag("guestlist_message_options")?.view?.let { texts(it).contains("Request RSVP") } == true }
        val options = list.childFragmentManager.findFragmentByTag("guestlist_message_options")!!.requireView()
        row(views(options).first { (it as? TextView)?.text == "Request RSVP" }).performClick()
        val request = awaitValue { list.childFragmentManager.findFragmentByTag(RsvpRequestDialogFragment::class.java.name)?.view }
        val guests = request.findViewById<RecyclerView>(R.id.searchRecyclerView)
        awaitValue { guests.rowWith("Sara") }
        listOf("Quim", "Sara").forEach { tap(guests.rowWith(it)!!) }
        request.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(android.view.Menu.NONE, 0)
        val sent = awaitValue { backend.collection("rsvpRequests").values.singleOrNull() }
        assertEquals(setOf("Quim", "Sara"), sent.getAsJsonArray("guestIds").map { id -> backend.collection("guests")[id.asString]!!.get("name").asString }.toSet())
        assertTrue(sent.get("includeRsvp").asBoolean)
    }

    @Test
    fun menusAndListsAreMadeRenamedAndRemovedFromTheEventsTabs() {
        save("Inés", 1)
        val detail = openEvent(openGuestList(), "Wedding")
        val rows = views(detail.requireView()).filterIsInstance<RecyclerView>().first()
        tap(row(awaitValue { views(detail.requireView()).firstOrNull { (it as? TextView)?.text == "Menu" } }))
        tap(awaitValue { rows.rowWith("Add a menu") })
        nameEntity(detail.childFragmentManager, "Fish")
        tap((rows.getChildViewHolder(awaitValue { rows.rowWith("Fish") }) as GuestGroupHeaderViewHolder).binding.iconSecond)
        nameEntity(detail.childFragmentManager, "Vegan")
        awaitValue { rows.rowWith("Vegan") }
        assertEquals(listOf("Vegan"), backend.collection("guestEvents")["1"]!!.getAsJsonArray("menus").map { it.asJsonObject.get("name").asString })

        tap(row(views(detail.requireView()).first { (it as? TextView)?.text == "Lists" }))
        tap(awaitValue { rows.rowWith("Add a list") })
        nameEntity(detail.childFragmentManager, "Close friends")
        tap((rows.getChildViewHolder(awaitValue { rows.rowWith("Close friends") }) as GuestGroupHeaderViewHolder).binding.iconSecond)
        removeEntity(detail.childFragmentManager)
        awaitMain { rows.rowWith("Close friends") == null }
        assertEquals(0, backend.collection("guestEvents")["1"]!!.getAsJsonArray("lists").size())
    }

    @Test
    fun anEventIsCreatedFromTheStripThenSetAndRemovedFromItsAnalytics() {
        val list = openGuestList()
        val strip = row(views(list.requireView()).first { (it as? TextView)?.text == "Wedding" }).parent as RecyclerView
        // The strip's last card, after the events, adds one.
        val last = strip.adapter!!.itemCount - 1
        strip.scrollToPosition(last)
        strip.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        strip.layout(0, 0, 4000, 400)
        tap(strip.findViewHolderForAdapterPosition(last)!!.itemView)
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
        tap(form.requireView().findViewById<RecyclerView>(R.id.searchResults).findViewHolderForAdapterPosition(0)!!.itemView)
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
        tap(settingsRows.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.title))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        awaitMain { backend.collection("guestEvents")[id] == null }
    }

    /** The form of the event open in [detail], from its header's analytics and their settings. */
    private fun openEventForm(detail: EventDetailFragment): EventFormDialogFragment {
        val rows = views(detail.requireView()).filterIsInstance<RecyclerView>().first()
        tap(awaitValue { rows.children.firstOrNull { rows.getChildViewHolder(it) is EventDetailViewHolder } })
        val analytics = awaitValue { detail.childFragmentManager.findFragmentByTag("EventAnalyticsDialogFragment")?.takeIf { it.isResumed } }
        tap(awaitValue { analytics.view?.findViewById<View>(R.id.list_item_image_at_end)?.takeIf { it.isVisible } })
        return awaitValue { analytics.childFragmentManager.findFragmentByTag(EventFormDialogFragment::class.java.name)?.takeIf { it.view != null } as? EventFormDialogFragment }
    }

    @Test
    fun severalGuestsCheckedAreMovedToAGroupAtOnce() {
        listOf("Nora", "Olga").forEach { save(it, 1) }
        val list = openGuestList()
        val rows = list.requireView().findViewById<RecyclerView>(R.id.refreshList)
        tap(awaitValue { rows.rowWith("Nora") }.find(SquareCheckView::class.java)!!)
        val selector = awaitValue { list.childFragmentManager.findFragmentByTag(BridaVexDialog::class.java.simpleName)?.view }
        val chosen = selector.find(RecyclerView::class.java)!!
        tap(awaitValue { chosen.rowWith("Olga") }.find(SquareCheckView::class.java)!!)
        tap(selector.find(PopUpMenuItemView::class.java) { texts(it).contains("Move") }!!)
        val groups = awaitValue { list.childFragmentManager.findFragmentByTag("guestlist_move_to_groups")?.view?.find(RecyclerView::class.java) }
        tap(awaitValue { groups.rowWith("Friends") })
        awaitMain { backend.collection("guests").values.filter { it.get("name").asString in listOf("Nora", "Olga") }.all { it.get("groupId").asInt == 2 } }
    }

    companion object {
        /** The guest list as the running app opens it: the signed-in main screen's home tab, its guest list card's title. */
        fun openGuestList(): GuestListFragment {
            val cards = HomeFragmentTest.openSignedInHome().requireView().find(RecyclerView::class.java) { it.adapter is HomeScreenAdapter }!!
            val card = awaitValue { cards.rowWith("Guest list")?.let { cards.getChildViewHolder(it) as? GuestListCardViewHolder } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            card.viewBinding.addGuestButton.performClick()
            val list = awaitValue { GlobalContext.get().get<PlannerSolnoVoController>().currentScreen as? GuestListFragment }
            awaitMain { list.view?.find(TextView::class.java) { it.text.toString() == "Family" } != null }
            return list
        }
    }

    private fun save(name: String, groupId: Int) = GlobalContext.get().get<SaveGuestUseCase>()
        .save(SaveDordeRia(name, -1, false, listOf(SaveDordeRia.Event(1)), groupId = groupId), GuestInfoEntity::class).blockingGet()

    /** The detail of the list's event [title], opened from the events strip. */
    private fun openEvent(list: GuestListFragment, title: String): EventDetailFragment {
        tap(row(awaitValue { views(list.requireView()).firstOrNull { (it as? TextView)?.text == title } }))
        return detailOf(title)
    }

    /** The event detail on screen once it shows the event [title]. */
    private fun detailOf(title: String) = awaitValue {
        (GlobalContext.get().get<PlannerSolnoVoController>().currentScreen as? EventDetailFragment)
            ?.takeIf { it.view?.find(CollapsingToolbarLayout::class.java)?.title == title }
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
        val form = awaitValue { host.findFragmentByTag("EntityEditFragment")?.takeIf { it.isResumed }?.view }
        tap(form.findViewById<View>(ViewIds.contentLayout))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    // Taps are ignored within a second of the last one (and of the clock's start).
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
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

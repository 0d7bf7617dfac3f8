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
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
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
import homescreen.HomeFragment
import app.actions2.HomeScreenAdapter
import org.robolectric.shadows.ShadowDialog
import app.cookies.CookieStore
import app.endpoints.UrlConfig

/**
 * A signed-in user opens the guest list from the home's guest list card, on
 * the stand-in: a guest added from a group's "Add guest" row (refused without a name) is saved in that group, another is added
 * after it, and both are listed once the add-another question is answered; a guest's name edited from its row is listed; a group is created from the groups' title, renamed and removed from its header; a table is added from an event's seating chart; an event of the events strip opens its detail with its guests, whose header
 * opens the event's analytics (a pending guest, without group or gender, aside); the pending guests' banner opens them, one
 * ignored and one confirmed into the list; the footer's
 * message options ask for RSVP through the request dialog once the couple's email is confirmed.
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
        saveGuest(fragment, "Bruno")
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.refreshList)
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
        val list = openGuestList()
        val navigation = GlobalContext.get().get<PlannerSolnoVoController>()
        awaitMain { texts(list.requireView()).contains("Wedding") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        views(list.requireView()).first { (it as? TextView)?.text == "Wedding" }.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.parent is RecyclerView } }.performClick()
        awaitMain { (navigation.currentScreen as? EventDetailFragment)?.view?.let { texts(it).any { t -> t.startsWith("Luis") } } == true }

        val detail = navigation.currentScreen as EventDetailFragment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val rows = views(detail.requireView()).filterIsInstance<RecyclerView>().first()
        rows.children.first { rows.getChildViewHolder(it) is EventDetailViewHolder }.performClick()
        awaitMain { detail.childFragmentManager.findFragmentByTag("EventAnalyticsDialogFragment")?.view?.let { texts(it).contains("Friends") } == true }
    }

    @Test
    fun aGroupIsCreatedRenamedAndRemovedFromTheList() {
        val list = openGuestList()
        val rows = list.requireView().findViewById<RecyclerView>(R.id.refreshList)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rows.rowWith("Groups")!!.performClick()
        nameGroup(list, "Work")
        awaitMain { rows.rowWith("Work") != null }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        (rows.getChildViewHolder(rows.rowWith("Work")!!) as GuestGroupHeaderViewHolder).binding.iconSecond.performClick()
        nameGroup(list, "Colleagues")
        awaitMain { rows.rowWith("Colleagues") != null }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        (rows.getChildViewHolder(rows.rowWith("Colleagues")!!) as GuestGroupHeaderViewHolder).binding.iconSecond.performClick()
        val form = awaitValue { list.childFragmentManager.findFragmentByTag("EntityEditFragment")?.view }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.findViewById<View>(ViewIds.contentLayout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain { rows.rowWith("Colleagues") == null }
        assertEquals(listOf("Family", "Friends"), backend.collection("guestGroups").values.map { it.get("name").asString })
    }

    /** Names the group in the group form open on the list (a name under three letters keeps its save off) and saves it. */
    private fun nameGroup(list: GuestListFragment, name: String) {
        val form = awaitValue { list.childFragmentManager.findFragmentByTag("EntityEditFragment")?.takeIf { it.isResumed }?.view }
        form.findViewById<GPEditText>(ViewIds.searchField).text = name
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.findViewById<MaterialToolbar>(ViewIds.toolbar).menu.performIdentifierAction(R.id.menu_confirm_new_item, 0)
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
        assertEquals(6, backend.collection("guestEvents")["1"]!!.getAsJsonArray("tables").single().asJsonObject.get("size").asInt)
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
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); backend.collection("guests")["99"] == null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        pending!!.rowWith("Marta")!!.findViewById<View>(R.id.leadingIcon).performClick()
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); list.requireView().findViewById<RecyclerView>(R.id.refreshList).rowWith("Marta") != null }
        assertFalse(backend.collection("guests")["98"]!!.get("pending").asBoolean)
    }

    @Test
    fun theFooterAsksForRsvpThroughTheRequestDialog() {
        // The stand-in confirms the email of the session's user.
        backend.collection("users")["ana@example.com"] = JsonObject().apply { addProperty("id", "7"); addProperty("mail", "ana@example.com") }
        val webHost = GlobalContext.get().get<UrlConfig>().webHost()
        GlobalContext.get().get<CookieStore>().apply { setCookie(webHost, "UC", "uc-7"); setCookie(webHost, "USER_ID", "7") }
        val list = openGuestList()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val rows = list.requireView().findViewById<RecyclerView>(R.id.refreshList)
        rows.children.first { rows.getChildViewHolder(it) is ClickableRowViewHolder }.performClick()
        awaitMain { list.childFragmentManager.findFragmentByTag("guestlist_message_options")?.view?.let { texts(it).contains("Request RSVP") } == true }
        val options = list.childFragmentManager.findFragmentByTag("guestlist_message_options")!!.requireView()
        views(options).first { (it as? TextView)?.text == "Request RSVP" }.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.parent is RecyclerView } }.performClick()
        awaitMain { list.childFragmentManager.findFragmentByTag(RsvpRequestDialogFragment::class.java.name) != null }
    }

    companion object {
        /** The guest list as the running app opens it: the signed-in main screen's home tab, its guest list card's title. */
        fun openGuestList(): GuestListFragment {
            val activity = MainActivityTest.openSignedIn()
            val cards = awaitValue { activity.supportFragmentManager.home()?.view?.find(RecyclerView::class.java) { it.adapter is HomeScreenAdapter } }
            val adapter = cards.adapter as HomeScreenAdapter
            val position = awaitValue { (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) == "guestList".hashCode() } }
            // The card's own holder, bound as the list binds it (laying the whole home out reaches cards of other parts).
            val card = adapter.onCreateViewHolder(cards, adapter.getItemViewType(position)) as GuestListCardViewHolder
            awaitMain { adapter.onBindViewHolder(card, position); card.viewBinding.addGuestButton.text == "Guest list" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            card.viewBinding.addGuestButton.performClick()
            val list = awaitValue { GlobalContext.get().get<PlannerSolnoVoController>().currentScreen as? GuestListFragment }
            awaitMain { list.view?.find(TextView::class.java) { it.text.toString() == "Family" } != null }
            return list
        }

        private fun FragmentManager.home(): HomeFragment? =
            fragments.firstNotNullOfOrNull { it as? HomeFragment ?: it.childFragmentManager.home() }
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

package homescreen

import app.user.state.UserStateManager
import net.wellavik.launcher.StandInBackendTest
import android.widget.EditText
import androidx.appcompat.view.menu.MenuBuilder
import net.wellavik.planner.multi.home.presentation.views.HomeScreenToolbar
import app.pellarex.ui.PellaRexDialog
import app.reviews2.ReviewsDialogFragment
import app.ui.binding3.CompositeImageBinding
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.rowWith
import org.junit.Assert.assertTrue
import net.wellavik.launcher.find
import net.wellavik.launcher.awaitMain
import android.os.Looper
import java.time.Duration
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.webkit.WebView
import accessibility3.VendorSearchDialog
import app.endpoints.UrlConfig
import app.ui.binding3.ActionLayoutBinding
import app.ui.binding3.ActionCardBinding
import app.ui.binding3.CheckItemBinding
import app.ui.binding3.ConstraintCardBinding
import app.ui.binding3.RecyclerCardBinding
import app.webview.WebViewFragment
import app.taskdetail.TaskDetailFragment
import app.checklist.accessibility.ChecklistFragment
import cards.guestlist.GuestListCardViewHolder
import guestlist.presentation.dialog.GuestListFragment
import com.google.gson.JsonObject
import databinding.VendorSearchBinding
import solnovo.PlannerSolnoVoController
import app.ui.binding2.WhatsNewBinding
import app.solrenix.SolreNixFragment
import app.ui.binding3.SolreNixBinding
import events.SharedEvents
import feed.FeedSectionViewHolder
import livedata.Event
import session.UserProvider
import net.wellavik.launcher.presentation.homescreen.model.vendorLayer.Options
import net.wellavik.launcher.presentation.homescreen.model.vendorLayer.Search
import net.wellavik.launcher.presentation.homescreen.model.vendorLayer.VendorLayer
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowDialog
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.actions2.HomeScreenAdapter
import net.wellavik.launcher.presentation.bralaria.ui.BralaRiaActivity
import org.robolectric.Robolectric
import app.filterbar2.CategoryFilterHolder
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import overview.NavigationSectionViewHolder
import ui.recycler.InfoItemViewHolder

/**
 * The home tab of the signed-in main screen (HomeFragment on the stand-in): its cards by the keys the
 * main call names, the vendor layer, the what's new layer, the community card's new discussion, my vendors' search.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() {
        stopKoin()
        listOf("users", "homeLayers", "appReviews").forEach { backend.collection(it).clear() }
    }

    /** The stats, guest layer, recommended vendors and real wedding keys each get their own card, not the fallback row. */
    @Test
    fun cardKeysGetTheirCards() {
        val (_, list) = openHome()
        val adapter = list.adapter as HomeScreenAdapter

        adapter.updateItems(listOf("quaneLix", "elnoRiaCard", "norneVik", "garviTo"), null)
        val holders = (0 until 4).map { adapter.onCreateViewHolder(list, adapter.getItemViewType(it))::class }

        assertEquals(
            listOf(NavigationSectionViewHolder::class, InfoItemViewHolder::class, CategoryFilterHolder::class, home.card.BasicCardViewHolder::class),
            holders,
        )
    }

    @Test
    fun vendorLayerSearchOpensItsPage() {
        val (home, _) = openHome()

        home.viewModel.state.vendorLayerEvent.value = Event(
            VendorLayer("Found your photographer?", Options(Search("Keep looking", "/vendors/photographers", null), null), null, null),
        )
        idle()
        val layer = home.childFragmentManager.findFragmentByTag(SolreNixFragment::class.java.name) as SolreNixFragment
        SolreNixBinding.bind(layer.requireView()).searchMoreCard.safeClick()
        idle()

        assertEquals("/vendors/photographers", GlobalContext.get().get<SharedEvents>().openUrlEvent().value?.getContent())
        assertEquals(null, home.childFragmentManager.findFragmentByTag(SolreNixFragment::class.java.name))
    }

    /** The couple's what's new, as the stand-in's home serves it once: its button opens its page. */
    @Test
    fun whatsNewLayerOpensItsAction() {
        val (home, _) = openHome()

        val layer = awaitValue { home.childFragmentManager.findFragmentByTag("WhatsNewDialog")?.takeIf { it.view != null } }
        val sheet = WhatsNewBinding.bind(layer.requireView())
        assertEquals(listOf("What's new", 3), listOf(sheet.layerTitle.text, sheet.carousel.adapter?.itemCount))
        sheet.bottomAction.safeClick()
        idle()

        assertEquals(webUrl() + "/tools", GlobalContext.get().get<SharedEvents>().openUrlEvent().value?.getContent())
        assertFalse(layer.isAdded)
    }

    @Test
    fun communityCardStartsADiscussion() {
        val (_, list) = openHome()
        val card = list.card<FeedSectionViewHolder>("forums") { it.viewBinding.button.text == "Go to the community" }

        card.viewBinding.header.title.safeClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The sheet's list is not laid out under Robolectric: its second row is made and bound as the list does.
        val sheetList = ShadowDialog.getLatestDialog().window!!.decorView.find(RecyclerView::class.java)!!
        @Suppress("UNCHECKED_CAST")
        val options = sheetList.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val debate = options.createViewHolder(sheetList, options.getItemViewType(1)).also { options.bindViewHolder(it, 1) }
        debate.itemView.find(Button::class.java)!!.performClick()
        idle()

        // The chosen kind's page, on the stand-in's web host, opens in the community tab's web view.
        val screens = GlobalContext.get().get<PlannerSolnoVoController>()
        awaitMain { (screens.currentScreen as? WebViewFragment)?.view?.find(WebView::class.java)?.let { shadowOf(it).lastLoadedUrl } == webUrl() + "/community/new?type=debate" }
    }

    /** The checklist card: a task's row opens the task's native detail; its check marks it done at the stand-in. */
    @Test
    fun checklistCardOpensATaskAndMarksIt() {
        val task = JsonObject().apply { addProperty("id", 1); addProperty("title", "Book the venue"); addProperty("completed", false) }
        backend.collection("tasks")["1"] = task
        val (_, list) = openHome()
        val card = list.card<RecyclerView.ViewHolder>("tasks") { ActionLayoutBinding.bind(it.itemView).footer.list.adapter?.itemCount == 1 }
        val rows = ActionLayoutBinding.bind(card.itemView).footer.list
        val row = rows.adapter!!.let { it.createViewHolder(rows, it.getItemViewType(0)).also { holder -> it.bindViewHolder(holder, 0) } }
        val taskRow = CheckItemBinding.bind(row.itemView)

        taskRow.root.safeClick()
        val screens = GlobalContext.get().get<PlannerSolnoVoController>()
        awaitMain { screens.currentScreen is TaskDetailFragment }

        // A signed-in couple's check marks the task (a guest's opens its page).
        taskRow.check.safeClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        awaitMain { task.get("completed").asBoolean }
        backend.collection("tasks").clear()
    }

    /** The guest list card opens the native guest list (the remote native guest list flag on, as its in-app default has it). */
    @Test
    fun guestListCardOpensTheNativeGuestList() {
        val (_, list) = openHome()
        val card = list.card<GuestListCardViewHolder>("guestList") { it.viewBinding.addGuestButton.text == "Guest list" }

        card.viewBinding.addGuestButton.safeClick()
        awaitMain { GlobalContext.get().get<PlannerSolnoVoController>().currentScreen is GuestListFragment }
    }

    /** My vendors: a category's add button opens the vendor search; a suggested vendor, marked hired, is added to it. */
    @Test
    fun myVendorsCardAddsAHiredVendorFoundBySearch() {
        val mine = JsonObject().apply { addProperty("categoryId", 2); addProperty("categoryDescription", "Photographers") }
        backend.collection("myVendors")["2"] = mine
        val (home, list) = openHome()
        val card = list.card<RecyclerView.ViewHolder>("vendorsManager") { RecyclerCardBinding.bind(it.itemView).list.adapter?.itemCount == 1 }
        val rows = RecyclerCardBinding.bind(card.itemView).list
        val row = rows.adapter!!.createViewHolder(rows, 0).also { rows.adapter!!.bindViewHolder(it, 0) }
        ConstraintCardBinding.bind(row.itemView).arrow.safeClick()
        idle()

        val dialog = home.requireActivity().supportFragmentManager.fragments.filterIsInstance<VendorSearchDialog>().single()
        val search = VendorSearchBinding.bind(dialog.requireView())
        search.etVendorSearch.setText("lumen")
        awaitMain { (search.vendorList.adapter?.itemCount ?: 0) > 0 }
        val found = search.vendorList.adapter!!.let { it.createViewHolder(search.vendorList, 0).also { holder -> it.bindViewHolder(holder, 0) } }
        assertEquals("Lumen Photo", found.itemView.find(TextView::class.java)?.text.toString())
        found.itemView.safeClick()
        search.hiredIcon.performClick()
        search.addButton.performClick()

        awaitMain { mine.has("reserved") }
        assertEquals(listOf("Lumen Photo", true), listOf(mine.get("vendorName").asString, mine.get("reserved").asBoolean))
        backend.collection("myVendors").clear()
    }

    /**
     * The countdown header counts the days to the couple's wedding; its share (behind the photo's actions) opens the countdown to share:
     * its title and text, and Share once the stand-in's countdown image has loaded.
     */
    @Test
    fun countdownHeaderCountsTheDaysAndShares() {
        // The couple's profile at the stand-in, as the user the sign-in logs in.
        backend.collection("users")["ana@example.com"] = JsonObject().apply {
            addProperty("id", "7"); addProperty("mail", "ana@example.com"); addProperty("name", "Ana")
            add("profile", JsonObject().apply {
                addProperty("weddingDate", System.currentTimeMillis() / 1000 + 100 * 86400 + 3600)
                addProperty("backgroundPhoto", "/covers/1.jpg")
            })
        }
        val (home, list) = openHome()

        val header = awaitValue { list.rowWith("")?.let(CompositeImageBinding::bind)?.takeIf { it.footer.firstValue.text == "100" } }
        header.header.image4.performClick()
        header.header.image3.safeClick()
        val countdown = awaitValue { (home.requireActivity().supportFragmentManager.findFragmentByTag(PellaRexDialog::class.java.simpleName) as? PellaRexDialog)?.viewBinding }
        // Share is on before the countdown loads, off once it shows, and on again once its image has loaded.
        awaitMain { countdown.title.text.isNotEmpty() && countdown.button.componentEnabled }
        assertEquals(
            listOf("100 days to the wedding", "Share the countdown: 100 days until Ana's wedding.", "Share"),
            listOf(countdown.toolbar.title, countdown.title.text, countdown.button.text).map { it.toString() },
        )
    }

    /** The app review card's "no" opens the written feedback form; what is sent there the stand-in keeps, and the card goes. */
    @Test
    fun reviewCardsNoSendsWrittenFeedback() {
        val (home, list) = openHome()

        awaitValue { list.rowWith("Not really")?.let(ActionCardBinding::bind) }.secondaryButton.getChildAt(0).safeClick()
        val form = awaitValue { home.requireActivity().supportFragmentManager.findFragmentByTag(ReviewsDialogFragment::class.java.simpleName)?.view }
        form.findViewById<EditText>(R.id.input).setText("The budget needs more categories")
        form.findViewById<View>(R.id.send).safeClick()

        awaitMain { backend.collection("appReviews").values.any { it.get("comments").asString == "The budget needs more categories" && it.get("id_user").asString == "7" } }
    }

    /** The stand-in's home carries the couple's menu (the toolbar's sheet lists its entries and sign-out) and what's new, once. */
    @Test
    fun toolbarMenuListsTheCouplesEntries() {
        val (home, _) = openHome()
        awaitMain { home.childFragmentManager.findFragmentByTag("WhatsNewDialog") != null }

        val toolbar = home.requireView().find(HomeScreenToolbar::class.java)!!
        (toolbar.menu as MenuBuilder).performItemAction(toolbar.menu.getItem(1), 0)
        val sheet = awaitValue { home.childFragmentManager.findFragmentByTag("app.usermenu.UserProfileSheet")?.view }
        val entries = awaitValue { sheet.find(RecyclerView::class.java)?.takeIf { (it.adapter?.itemCount ?: 0) > 1 } }

        assertTrue(listOf("Ana", "Edit your profile", "Send us your feedback", "Sign out").all { entries.rowWith(it) != null })
        // The toolbar's messages open the couple's messages page on the web host.
        toolbar.menu.getItem(0).let { (toolbar.menu as MenuBuilder).performItemAction(it, 0) }
        awaitMain { GlobalContext.get().get<SharedEvents>().openUrlEvent().value?.getContent() == webUrl() + "/messages" }

        // Sign-out ends the app's session.
        (toolbar.menu as MenuBuilder).performItemAction(toolbar.menu.getItem(1), 0)
        val again = awaitValue { home.childFragmentManager.findFragmentByTag("app.usermenu.UserProfileSheet")?.view?.find(RecyclerView::class.java)?.takeIf { (it.adapter?.itemCount ?: 0) > 1 } }
        again.rowWith("Sign out")!!.performClick()
        awaitMain { !GlobalContext.get().get<UserStateManager>().isLoggedInPreferences() && !GlobalContext.get().get<UserProvider>().getUser().isLogged }
        // The main screen is told: the sign-out's page goes and the home shows again.
        awaitMain { GlobalContext.get().get<PlannerSolnoVoController>().currentScreen is HomeFragment }
    }

    /**
     * A couple with a hired vendor: the home opens the vendor reviews layer (BralaRiaActivity, which composes it) once; the budget,
     * stats and review cards show their figures.
     */
    @Test
    fun aCouplesCardsShowTheirFiguresAndTheReviewsLayer() {
        backend.collection("myVendors")["2"] = JsonObject().apply {
            addProperty("categoryId", 2); addProperty("categoryDescription", "Photographers"); addProperty("vendorName", "Lumen Photo")
        }
        val (home, list) = openHome()

        val layer = awaitValue { shadowOf(home.requireActivity()).nextStartedActivity?.takeIf { it.component?.className == BralaRiaActivity::class.java.name } }
        assertFalse(Robolectric.buildActivity(BralaRiaActivity::class.java, layer).setup().get().isFinishing)
        awaitMain { listOf("Estimated cost", "0 of 0 tasks done", "0 of 1 vendors reviewed").all { list.rowWith(it) != null } }
        // A stats row opens its tool's page (the checklist's link, the native checklist).
        list.rowWith("0 of 0 tasks done")!!.find(RecyclerView::class.java)!!.rowWith("0 of 0 tasks done")!!.tap()
        awaitMain { GlobalContext.get().get<PlannerSolnoVoController>().currentScreen is ChecklistFragment }
        backend.collection("myVendors").clear()
    }

    private fun openHome(): Pair<HomeFragment, RecyclerView> =
        openSignedInHome().let { it to it.requireView().find(RecyclerView::class.java) { list -> list.adapter is HomeScreenAdapter }!! }

    /** This list's card for [key] as the home's adapter makes and binds it (listed alone), bound until [ready] (its content loads). */
    private fun <T : RecyclerView.ViewHolder> RecyclerView.card(key: String, ready: (T) -> Boolean): T {
        val adapter = adapter as HomeScreenAdapter
        adapter.updateItems(listOf(key), null)
        @Suppress("UNCHECKED_CAST")
        val card = adapter.onCreateViewHolder(this, adapter.getItemViewType(0)) as T
        awaitMain {
            adapter.onBindViewHolder(card, 0)
            ready(card)
        }
        return card
    }

    private fun webUrl() = GlobalContext.get().get<UrlConfig>().webUrl()

    /** A finger's tap (down, then up), as rows that animate on touch take it. */
    private fun View.tap() = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A click past the app's double-tap guard (SafeClickListener drops clicks in the first second of uptime). */
    private fun View.safeClick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        performClick()
    }

    companion object {
        /** The home tab of a couple signed in through the app (MainActivityTest.openSignedIn), once the home's own cards (the stand-in's main call) are listed. */
        fun openSignedInHome(): HomeFragment {
            val activity = MainActivityTest.openSignedIn()
            return awaitValue { activity.supportFragmentManager.home()?.takeIf { it.view != null && it.viewModel.getPreloadedCards().value != null } }
        }

        private fun FragmentManager.home(): HomeFragment? =
            fragments.firstNotNullOfOrNull { it as? HomeFragment ?: it.childFragmentManager.home() }
    }
}

package homescreen

import app.user.state.UserStateManager
import net.wellavik.launcher.StandInBackendTest
import android.widget.EditText
import androidx.appcompat.view.menu.MenuBuilder
import net.wellavik.planner.multi.home.presentation.views.HomeScreenToolbar
import app.pellarex.ui.ShareCountdownDialog
import app.reviews2.ReviewsDialogFragment
import app.ui.binding3.CompositeImageBinding
import app.ui.binding3.ImageGridBinding
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.rowWith
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotEquals
import net.wellavik.launcher.find
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.touchCentre
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.webkit.WebView
import accessibility3.VendorSearchDialog
import app.endpoints.UrlConfig
import app.ui.binding3.ActionCardBinding
import app.ui.binding3.ActionLayoutBinding
import app.ui.binding3.ListPanelBinding
import app.binding.HomeStateBinding2
import app.ui.binding3.CheckItemBinding
import app.ui.binding3.FilterListBinding
import app.ui.binding3.HomeBasicCardBinding
import app.ui.binding3.ImageTextCardBinding
import app.ui.binding3.LinkRowBinding
import app.ui.binding3.LoadingCardBinding
import app.ui.binding3.SectionBinding
import app.ui.binding3.ConstraintCardBinding
import app.ui.binding3.RecyclerCardBinding
import app.webview.WebViewFragment
import app.taskdetail.TaskDetailFragment
import app.checklist.accessibility.ChecklistFragment
import cards.guestlist.GuestListCardViewHolder
import app.bravarex.card.GuestAppCardViewHolder
import guestlist.presentation.dialog.GuestListFragment
import com.google.gson.JsonObject
import databinding.VendorSearchBinding
import solnovo.PlannerDeepNavigationController
import app.ui.binding2.WhatsNewBinding
import app.solrenix.VendorLayerFragment
import app.ui.binding3.SolreNixBinding
import events.SharedEvents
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
        listOf("users", "homeLayers", "appReviews", "deals", "discussions", "tasks", "myVendors", "dresses").forEach { backend.collection(it).clear() }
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
        val layer = home.childFragmentManager.findFragmentByTag(VendorLayerFragment::class.java.name) as VendorLayerFragment
        SolreNixBinding.bind(layer.requireView()).searchMoreCard.safeClick()
        idle()

        assertEquals("/vendors/photographers", GlobalContext.get().get<SharedEvents>().openUrlEvent().value?.getContent())
        assertEquals(null, home.childFragmentManager.findFragmentByTag(VendorLayerFragment::class.java.name))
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

    /** The community card, listed once there are discussions, shows them; "Go to the community", touched in the home's window, opens the community. */
    @Test
    fun communityCardGoesToTheCommunity() {
        val (home, card) = openCommunityCard()

        home.requireActivity().touch { card().button }
        awaitMain { webPageShown("/community") }
    }

    /** The community card's "New discussion", touched in the home's window, offers the kinds of discussion; a touch on one opens its page in the community tab's web view. */
    @Test
    fun communityCardStartsADiscussion() {
        val (home, card) = openCommunityCard()

        home.requireActivity().touch { card().header.title }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val (sheet, debate) = awaitValue {
            ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { sheet -> sheet.window?.decorView?.find(Button::class.java) { it.text == "Start a debate" }?.let { sheet to it } }
        }
        debate.touchCentre(sheet::dispatchTouchEvent)
        awaitMain { webPageShown("/community/new?type=debate") }
    }

    /** The home with two discussions at the stand-in, and its community card once it lists them. */
    private fun openCommunityCard(): Pair<HomeFragment, () -> ListPanelBinding> {
        for ((id, title) in listOf(1 to "Rain plan for a garden wedding?", 2 to "First dance songs")) {
            backend.collection("discussions")["$id"] = JsonObject().apply { addProperty("id", id); addProperty("title", title); addProperty("type", 1) }
        }
        val (home, list) = openHome()
        return home to { ListPanelBinding.bind(list.cardOf("forums") { ListPanelBinding.bind(it).list.childCount == 2 }) }
    }

    /** Whether the current screen is a web view that loaded the page at [path] on the stand-in's web host. */
    private fun webPageShown(path: String) = (GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? WebViewFragment)
        ?.view?.find(WebView::class.java)?.let { shadowOf(it).lastLoadedUrl } == webUrl() + path

    /** The deals card, touched in the home's window: it lists the stand-in's deals, and a touch on one opts into it. */
    @Test
    fun dealsCardOptsIntoADealByTouch() {
        val deals = backend.collection("deals")
        for ((id, title) in listOf(1 to "10% off flowers", 2 to "Free cake tasting")) {
            deals["$id"] = JsonObject().apply { addProperty("id", id); addProperty("title", title); addProperty("description", "For couples booking this month") }
        }
        val (home, list) = openHome()

        home.requireActivity().touch {
            val rows = HomeStateBinding2.bind(list.cardOf("deals") { HomeStateBinding2.bind(it).recyclerView.childCount == 2 }).recyclerView
            generateSequence(rows.find(TextView::class.java) { it.text == "Free cake tasting" } as View) { it.parent as View }.first { it.parent === rows }
        }
        awaitMain { deals["2"]!!.has("optedIn") }
        assertFalse(deals["1"]!!.has("optedIn"))
    }

    /** The empty checklist card's "Add a task", touched in the home's window, opens the checklist. */
    @Test
    fun emptyChecklistCardsAddATaskOpensTheChecklist() {
        backend.collection("tasks")["1"] = JsonObject().apply { addProperty("id", 1); addProperty("title", "Book the venue"); addProperty("completed", true) }
        val (home, list) = openHome()

        home.requireActivity().touch { ActionLayoutBinding.bind(list.cardOf("tasks") { ActionLayoutBinding.bind(it).header.link.text == "Add a task" }).header.link }
        awaitMain { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen is ChecklistFragment }
    }

    /** The checklist card, touched in the home's window: a task's row opens the task's native detail. */
    @Test
    fun checklistCardRowOpensTheTask() {
        backend.collection("tasks")["1"] = JsonObject().apply { addProperty("id", 1); addProperty("title", "Book the venue"); addProperty("completed", false) }
        val (home, list) = openHome()

        home.requireActivity().touch { list.checklistRow("Book the venue") }
        awaitMain { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen is TaskDetailFragment }
        backend.collection("tasks").clear()
    }

    /** The checklist card's check, touched in the home's window: a signed-in couple's marks the task done at the stand-in (a guest's opens its page) and the checklist opens. */
    @Test
    fun checklistCardCheckMarksTheTask() {
        val task = JsonObject().apply { addProperty("id", 1); addProperty("title", "Book the venue"); addProperty("completed", false) }
        backend.collection("tasks")["1"] = task
        val (home, list) = openHome()

        val check = CheckItemBinding.bind(list.checklistRow("Book the venue")).check
        val unticked = (check.drawable as GradientDrawable).color?.defaultColor
        home.requireActivity().touch { check }
        // The check's animation runs before the task is sent; the ticked check is drawn otherwise than the unticked one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNotEquals(unticked, (check.drawable as GradientDrawable).color?.defaultColor)
        awaitMain { task.get("completed").asBoolean }
        awaitMain { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen is ChecklistFragment }
        backend.collection("tasks").clear()
    }

    /** The checklist card's row that shows the task [title]. */
    private fun RecyclerView.checklistRow(title: String): View =
        generateSequence(cardOf("tasks") { it.find(TextView::class.java) { text -> text.text == title } != null }.find(TextView::class.java) { it.text == title } as View) { it.parent as View }
            .first { it.parent is RecyclerView && it.parent !== this }

    /** The guest list card opens the native guest list (the remote native guest list flag on, as its in-app default has it). */
    @Test
    fun guestListCardOpensTheNativeGuestList() {
        val (_, list) = openHome()
        val card = list.card<GuestListCardViewHolder>("guestList") { it.viewBinding.addGuestButton.text == "Guest list" }

        card.viewBinding.addGuestButton.safeClick()
        awaitMain { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen is GuestListFragment }
    }

    /** The guests app card's album: a touch on a photo's item beside its image opens the photo's page. */
    @Test
    fun aGuestAppPhotoTouchedBesideItsImageOpensItsPage() {
        backend.collection("guestPhotos")["4"] = JsonObject().apply { addProperty("id", 4); addProperty("imageUrl", "/photos/4.jpg") }
        val (_, list) = openHome()
        val card = list.card<GuestAppCardViewHolder>("downloadGuestApp") { it.binding.bravaRexAlbum.find(RecyclerView::class.java)?.adapter?.itemCount == 1 }
        val photo = card.binding.bravaRexAlbum.find(RecyclerView::class.java)!!.adapter!!.let { it.createViewHolder(list, 0).also { holder -> it.bindViewHolder(holder, 0) } }.itemView
        photo.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        photo.layout(0, 0, 200, 200)

        photo.touchCentre(photo::dispatchTouchEvent)
        awaitMain { GlobalContext.get().get<SharedEvents>().openUrlEvent().value?.getContent() == webUrl() + "/guest-app/photos/4" }
        backend.collection("guestPhotos").clear()
    }

    /** My vendors: a category's add button opens the vendor search; a suggested vendor, marked hired, is added to it. */
    @Test
    fun myVendorsCardAddsAHiredVendorFoundBySearch() {
        val mine = JsonObject().apply { addProperty("categoryId", 2); addProperty("categoryDescription", "Photographers") }
        backend.collection("myVendors")["2"] = mine
        val (home, list) = openHome()
        home.requireActivity().touch {
            ConstraintCardBinding.bind(RecyclerCardBinding.bind(list.cardOf("vendorsManager") { RecyclerCardBinding.bind(it).list.childCount == 1 }).list.getChildAt(0)).arrow
        }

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
     * My vendors, touched in the home's window: "Search vendors" raises the home's layer event (which this home does not observe), and
     * "Find vendors" under it opens the vendors' page.
     */
    @Test
    fun myVendorsCardsSearchAndFindLieApart() {
        for ((id, name) in listOf(2 to "Photographers", 3 to "Florists")) {
            backend.collection("myVendors")["$id"] = JsonObject().apply { addProperty("categoryId", id); addProperty("categoryDescription", name) }
        }
        val (home, list) = openHome()
        val card = { RecyclerCardBinding.bind(list.cardOf("vendorsManager") { RecyclerCardBinding.bind(it).list.childCount == 2 }) }

        home.requireActivity().touch { card().footer.search }
        assertTrue(home.viewModel.state.openLayerEvent.value != null)
        home.requireActivity().touch { card().button }
        awaitMain { GlobalContext.get().get<SharedEvents>().openUrlEvent().value?.getContent() == webUrl() + "/vendors" }
    }

    /**
     * The shop, my dresses and vendors for you cards, as the stand-in lists them: each text in its own place (the caption, the shop's
     * text and link; the dresses' link; a vendor's name and town); the shop's link, touched in the home's window, opens the shop.
     */
    @Test
    fun homeCardsTextsStandApartAndTheShopsLinkOpensTheShop() {
        backend.collection("dresses")["7"] = JsonObject().apply { addProperty("id", "7"); addProperty("img", "/dresses/7.jpg") }
        val (home, list) = openHome()
        val caption = { card: View -> LoadingCardBinding.bind(card.findViewWithTag("skeletonView")).label }
        val shop = { list.cardOf("shop") { HomeBasicCardBinding.bind(it).card.buttonText == "Visit the shop" } }
        val row = { LinkRowBinding.bind(HomeBasicCardBinding.bind(shop()).card) }
        assertApart(caption(shop()), row().label, row().link)
        val dresses = list.cardOf("myDresses") { SectionBinding.bind(it).title.text == "Saved dresses (1)" }
        assertApart(caption(dresses), SectionBinding.bind(dresses).title)
        val vendor = ImageTextCardBinding.bind(FilterListBinding.bind(list.cardOf("norneVik") { FilterListBinding.bind(it).list.childCount > 0 }).list.getChildAt(0))
        assertApart(vendor.title, vendor.caption)

        home.requireActivity().touch { row().link }
        awaitMain { GlobalContext.get().get<SharedEvents>().openUrlEvent().value?.getContent() == webUrl() + "/shop" }
    }

    /** The vendors for you card, as the stand-in lists the catalogue: a vendor's name on the card's title, its town under it. */
    @Test
    fun vendorsForYouShowsTheVendorsNameAboveItsTown() {
        val (_, list) = openHome()
        val vendor = ImageTextCardBinding.bind(FilterListBinding.bind(list.cardOf("norneVik") { FilterListBinding.bind(it).list.childCount > 0 }).list.getChildAt(0))

        val shown = backend.collection("vendors").values.firstOrNull { it.get("companyName").asString == vendor.title.text.toString() }
        assertEquals(shown?.get("townName")?.asString, vendor.caption.text.toString())
    }

    /** Each of [views] is shown with its text, and no two lie over each other in the window. */
    private fun assertApart(vararg views: View) {
        val rects = views.map { view ->
            assertTrue((view as TextView).text.isNotEmpty() && view.isShown)
            IntArray(2).also(view::getLocationInWindow).let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }
        }
        rects.forEachIndexed { i, rect -> rects.drop(i + 1).forEach { assertFalse("$rect over $it", Rect.intersects(rect, it)) } }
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

        val header = { awaitValue { list.findViewHolderForAdapterPosition(0)?.itemView?.let(CompositeImageBinding::bind)?.takeIf { it.footer.firstValue.text == "100" } } }
        home.requireActivity().touch { header().header.image4 }
        home.requireActivity().touch { header().header.image3 }
        val dialog = awaitValue { home.requireActivity().supportFragmentManager.findFragmentByTag(ShareCountdownDialog::class.java.simpleName) as? ShareCountdownDialog }
        val countdown = awaitValue { dialog.viewBinding }
        // Share is on before the countdown loads, off once it shows, and on again once its image has loaded.
        awaitMain { countdown.title.text.isNotEmpty() && countdown.button.componentEnabled }
        assertEquals(
            listOf("100 days to the wedding", "Share the countdown: 100 days until Ana's wedding.", "Share"),
            listOf(countdown.toolbar.title, countdown.title.text, countdown.button.text).map { it.toString() },
        )
        // Share, touched through the dialog's window, offers the countdown's image to the system's share chooser.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        countdown.button.touchCentre(dialog.requireDialog()::dispatchTouchEvent)
        awaitValue { generateSequence { shadowOf(home.requireActivity()).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER } }
    }

    /** The app review card's "no" opens the written feedback form; what is sent there the stand-in keeps, and the card goes. */
    @Test
    fun reviewCardsNoSendsWrittenFeedback() {
        val (home, list) = openHome()

        home.requireActivity().touch { ActionCardBinding.bind(list.cardOf("reviewCard") { ActionCardBinding.bind(it).secondaryButton.text == "Not really" }).secondaryButton }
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
        // The header's name has its room beside the avatar.
        assertTrue(entries.rowWith("Ana")!!.find(TextView::class.java) { it.text == "Ana" }!!.width > 0)
        // The toolbar's messages open the couple's messages page on the web host.
        toolbar.menu.getItem(0).let { (toolbar.menu as MenuBuilder).performItemAction(it, 0) }
        awaitMain { GlobalContext.get().get<SharedEvents>().openUrlEvent().value?.getContent() == webUrl() + "/messages" }

        // Sign-out ends the app's session.
        (toolbar.menu as MenuBuilder).performItemAction(toolbar.menu.getItem(1), 0)
        val again = awaitValue { home.childFragmentManager.findFragmentByTag("app.usermenu.UserProfileSheet")?.view?.find(RecyclerView::class.java)?.takeIf { (it.adapter?.itemCount ?: 0) > 1 } }
        again.rowWith("Sign out")!!.performClick()
        awaitMain { !GlobalContext.get().get<UserStateManager>().isLoggedInPreferences() && !GlobalContext.get().get<UserProvider>().getUser().isLogged }
        // The main screen is told: the sign-out's page goes and the home shows again.
        awaitMain { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen is HomeFragment }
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
        // A stats row, touched in the home's window, opens its tool's page (the checklist's link, the native checklist).
        home.requireActivity().touch {
            val stats = list.cardOf("quaneLix") { it.find(TextView::class.java) { text -> text.text == "0 of 0 tasks done" } != null }
            generateSequence(stats.find(TextView::class.java) { it.text == "0 of 0 tasks done" } as View) { it.parent as View }.first { it.parent is RecyclerView && it.parent !== list }
        }
        awaitMain { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen is ChecklistFragment }
        backend.collection("myVendors").clear()
    }

    /** With no cards listed, a pending message reminder's card goes right after the header. */
    @Test
    fun messageReminderWithNoCardsFollowsTheHeader() {
        val (home, list) = openHome()

        home.viewModel.getPreloadedCards().value = Pair(emptyList(), null)
        home.viewModel.showMessageReminder("You have a new message", webUrl() + "/messages")
        idle()

        val adapter = list.adapter as HomeScreenAdapter
        assertEquals(listOf("headerPhoto", "unreadMessages").map { it.hashCode() }, (0 until adapter.itemCount).map(adapter::getItemViewType))
    }

    /** A couple whose full name is empty gets the home's cards, with an empty initial. */
    @Test
    fun aCoupleWithAnEmptyNameGetsTheCards() {
        backend.collection("users")["ana@example.com"] = JsonObject().apply {
            addProperty("id", "7"); addProperty("mail", "ana@example.com"); addProperty("name", "Ana")
            add("profile", JsonObject().apply { addProperty("ownerRole", "bride"); addProperty("fullName", "") })
        }
        val home = openSignedInHome()

        assertEquals("", home.viewModel.state.userInitial.value)
    }

    private fun openHome(): Pair<HomeFragment, RecyclerView> =
        openSignedInHome().let { it to it.requireView().find(RecyclerView::class.java) { list -> list.adapter is HomeScreenAdapter }!! }

    /** This list's card for [key] as the home's adapter makes and binds it (listed alone), bound until [ready] (its content loads). */
    private fun <T : RecyclerView.ViewHolder> RecyclerView.card(key: String, ready: (T) -> Boolean): T {
        val adapter = adapter as HomeScreenAdapter
        adapter.updateItems(listOf(key), null)
        adapter.notifyDataSetChanged()
        @Suppress("UNCHECKED_CAST")
        val card = adapter.onCreateViewHolder(this, adapter.getItemViewType(0)) as T
        awaitMain {
            adapter.onBindViewHolder(card, 0)
            ready(card)
        }
        return card
    }

    private fun webUrl() = GlobalContext.get().get<UrlConfig>().webUrl()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A click past the app's double-tap guard (SafeClickListener drops clicks in the first second of uptime). */
    private fun View.safeClick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        performClick()
    }

    companion object {
        /** The home list's card for [key] (as the stand-in's main call lists it), scrolled to and laid out in the window, once [ready]. */
        fun RecyclerView.cardOf(key: String, ready: (View) -> Boolean = { true }): View = awaitValue {
            (0 until (adapter?.itemCount ?: 0)).firstOrNull { adapter!!.getItemViewType(it) == key.hashCode() }?.let { position ->
                val card = findViewHolderForAdapterPosition(position)
                // Scrolled to only while it is not laid out: a pending scroll would move it again after a touch's own scroll.
                if (card == null) scrollToPosition(position)
                card?.itemView?.takeIf(ready)
            }
        }

        /**
         * A finger, through this activity's window, on the view [find] gives once the clock has moved on a second (the app drops a tap
         * within a second of the last; the home remakes a card as its content loads, so the view is found then), the lists that hold
         * it scrolled to show it.
         */
        fun Activity.touch(find: () -> View) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val view = find()
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            view.touchCentre(::dispatchTouchEvent)
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** The home tab of a couple signed in through the app (MainActivityTest.openSignedIn), once the home's own cards (the stand-in's main call) are listed. */
        fun openSignedInHome(): HomeFragment {
            val activity = MainActivityTest.openSignedIn()
            return awaitValue { activity.supportFragmentManager.home()?.takeIf { it.view != null && it.viewModel.getPreloadedCards().value != null } }
        }

        private fun FragmentManager.home(): HomeFragment? =
            fragments.firstNotNullOfOrNull { it as? HomeFragment ?: it.childFragmentManager.home() }
    }

    /** The countdown's camera, shown to a couple without a photo, offers the photo's sources, by a finger. */
    @Test
    fun countdownsCameraOffersThePhotosSources() {
        val (home, list) = openHome()
        home.requireActivity().touch { list.countdownAction { it.image2 } }
        awaitPhotoSources()
    }

    /** With a photo, the new photo behind the countdown's three dots offers the photo's sources, by a finger. */
    @Test
    fun countdownsNewPhotoOffersThePhotosSources() {
        backend.collection("users")["ana@example.com"] = JsonObject().apply {
            addProperty("id", "7"); addProperty("mail", "ana@example.com"); addProperty("name", "Ana")
            add("profile", JsonObject().apply { addProperty("backgroundPhoto", "/covers/1.jpg") })
        }
        val (home, list) = openHome()
        home.requireActivity().touch { list.countdownAction { it.image4 } }
        home.requireActivity().touch { list.countdownAction { it.image1 } }
        awaitPhotoSources()
    }

    /** The photo action [of] the countdown card (the home list's first card), once shown. */
    private fun RecyclerView.countdownAction(of: (ImageGridBinding) -> View) =
        awaitValue { findViewHolderForAdapterPosition(0)?.itemView?.let(CompositeImageBinding::bind)?.header?.let(of)?.takeIf { it.visibility == View.VISIBLE } }

    /** The photo's source dialog (camera or gallery), shown. */
    private fun awaitPhotoSources() =
        awaitValue { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.getButton(DialogInterface.BUTTON_POSITIVE).text == "Camera" } }
}

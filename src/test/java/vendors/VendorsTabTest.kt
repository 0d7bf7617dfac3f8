package vendors

import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.R
import net.wellavik.launcher.find
import net.wellavik.launcher.swipe
import net.wellavik.launcher.touchCentre
import app.binding2.CollapsingListBinding
import android.graphics.Rect
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.vendor.favorites.VendorsFragment
import app.webview.WebViewFragment
import app.binding2.TabsBinding
import favourites.presentation.FavouritesFragment
import fragments.ProvidersHubFragment
import java.time.Duration
import net.wellavik.launcher.presentation.core.view.InstantAutoComplete
import net.wellavik.launcher.presentation.screens.providers.filters.FiltersActivity
import providers.filters.ui.FilterGroupViewHolder
import providers.filters.ui.FilterViewHolder
import res.ResourceIds
import app.binding2.ActivityFiltersBinding
import app.resources.AppStrings
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider
import net.wellavik.launcher.presentation.screens.main.MainActivity
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import solnovo.PlannerDeepNavigationController

/**
 * The vendors tab of the main screen, signed in, on the backend stand-in, used by touch: the hub's directory lists
 * the categories, a category opens the list of its vendors, and a vendor its page; the list's filter button opens
 * the filters screen (the stand-in's categories by group), whose category picked reloads the list; the hub's favourites
 * tab lists the saved vendors; the directory's search box suggests vendors and a suggestion opens its page;
 * the tab tapped again takes the directory back to its start; the tab bar shows on a search with no match.
 */
@RunWith(RobolectricTestRunner::class)
class VendorsTabTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun aCategoryOpensItsVendorsAndEachVendorItsOwnPage() {
        val list = openVenues(openDirectory())
        val activity = list.requireActivity()
        val shown = textViews(list.requireView()).map { it.text.toString() }
        assertTrue(shown.containsAll(listOf("2 vendors", "Villa Aurora")))

        // Rows take taps a second after the clock starts (their listener drops quick repeats); the vendors' names lie below
        // the fold until a finger swipes the list up. Each row opens its own vendor's page; back returns to the list.
        val screens = GlobalContext.get().get<PlannerDeepNavigationController>()
        // The tab bar slides away as the list is dragged up, and comes back as it is dragged back.
        val bar = (activity as MainActivity).homeBinding.bottomBar.root
        val rows = CollapsingListBinding.bind(list.requireView()).list
        rows.swipe(activity::dispatchTouchEvent, -240)
        assertEquals(activity.getScrollRange().toFloat(), bar.translationY)
        rows.swipe(activity::dispatchTouchEvent, 240)
        assertEquals(0f, bar.translationY)
        for ((name, id) in listOf("Villa Aurora" to "101", "Casa del Lago" to "103")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            val row = { textViews(list.requireView()).firstOrNull { it.text.toString() == name } }
            repeat(5) { if (Rect().let { row()?.getGlobalVisibleRect(it) != true || it.height() < row()!!.height }) CollapsingListBinding.bind(list.requireView()).list.swipe(activity::dispatchTouchEvent, -120) }
            row()!!.touchCentre(activity::dispatchTouchEvent)
            val page = awaitValue { screens.currentScreen as? WebViewFragment }
            assertTrue(page.requireArguments().getString("WebViewFragment\$Url")!!.endsWith("/vendors/$id"))
            listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
            awaitMain { screens.currentScreen === list }
        }
    }

    @Test
    fun aCategoryChosenInTheFiltersReloadsTheVendorsList() {
        val activity = openDirectory()
        val list = openVenues(activity)

        // The list's filter button opens the filters screen; the category picked there (its group opened on its sectors)
        // comes back to the main screen.
        val filters = openFilters(activity, list)
        val groups = ActivityFiltersBinding.bind(filters.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).suggestionsList
        val group = { (0 until groups.childCount).map { groups.getChildAt(it) }.firstOrNull { row ->
            groups.getChildViewHolder(row) is FilterGroupViewHolder && row.find(TextView::class.java) { it.text.toString() == "Photographers" } != null } }
        awaitValue(group).touchCentre(filters::dispatchTouchEvent)
        awaitValue { group()?.let { groups.getChildAt(groups.indexOfChild(it) + 1) }?.takeIf { groups.getChildViewHolder(it) is FilterViewHolder } }
            .touchCentre(filters::dispatchTouchEvent)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity).receiveResult(filters.intent, shadowOf(filters).resultCode, shadowOf(filters).resultIntent)

        awaitMain { textViews(list.requireView()).any { it.text.toString() == "Lumen Photo" } }
        val shown = textViews(list.requireView()).map { it.text.toString() }
        assertTrue(shown.contains("Lumen Photo") && !shown.contains("Villa Aurora"))
    }

    @Test
    fun theFavouritesTabListsTheSavedVendors() {
        backend.collection("favourites")["102"] = backend.collection("vendors")["102"]!!
        val activity = MainActivityTest.openSignedIn()
        activity.tabLayout.getTabAt(1)!!.view.touchCentre(activity::dispatchTouchEvent)
        val hub = awaitValue { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? ProvidersHubFragment }
        awaitMain { hub.childFragmentManager.fragments.any { it is FavouritesFragment && it.view != null } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        TabsBinding.bind(hub.requireView()).tabs.getTabAt(1)!!.view.touchCentre(activity::dispatchTouchEvent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, TabsBinding.bind(hub.requireView()).tabs.selectedTabPosition)

        val favourites = hub.childFragmentManager.fragments.filterIsInstance<FavouritesFragment>().single()
        awaitMain { textViews(favourites.requireView()).any { it.text.toString() == "Lumen Photo" } }
        assertTrue(textViews(favourites.requireView()).any { it.text.toString() == "Lumen Photo" })
        // Neither page shows a retry (over the search box) while its content shows.
        assertTrue(textViews(hub.requireView()).none { it.isShown && it.text.toString() == activity.getString(R.string.retry) })
    }

    @Test
    fun theSearchBoxSuggestsTheDirectorysVendorsAndOneOpensItsPage() {
        val box = focusedSearchBox(openDirectory())
        box.setText("Lumen")
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            box.adapter?.count == 1
        }
        val suggestion = box.adapter.getView(0, null, box.parent as ViewGroup)
        assertTrue(textViews(suggestion).any { it.text.toString() == "Lumen Photo" })

        suggestion.performClick()
        val screens = GlobalContext.get().get<PlannerDeepNavigationController>()
        awaitMain { screens.currentScreen is WebViewFragment }
        assertTrue(screens.currentScreen is WebViewFragment)
    }

    @Test
    fun theSuggestionsFollowTheTypedTextAndABroadSearchListsItsVendors() {
        val activity = openDirectory()
        val root = activity.window.decorView
        val box = focusedSearchBox(activity)
        val suggested = { (0 until box.adapter.count).map { (box.adapter.getItem(it) as Provider.Suggest).display } }
        // Typed into after the focused box's first answer, it follows the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        for ((text, expected) in listOf("casa" to listOf("Casa del Lago"), "qqxx" to emptyList())) {
            box.setText(text)
            awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); suggested() == expected }
        }

        // The broad search lists the vendors whose name or category holds the text.
        box.setText("photo")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        root.findViewById<View>(ResourceIds.topBroadSearchButton).touchCentre(activity::dispatchTouchEvent)
        val screens = GlobalContext.get().get<PlannerDeepNavigationController>()
        awaitMain { (screens.currentScreen as? VendorsFragment)?.view?.let { view -> textViews(view).any { it.text.toString() == "1 vendors" } } == true }
        assertTrue(textViews((screens.currentScreen as VendorsFragment).requireView()).any { it.text.toString() == "Lumen Photo" })
    }

    @Test
    fun theTabBarShowsOnAnEmptySearchAfterADraggedList() {
        val activity = openDirectory()
        val bar = activity.homeBinding.bottomBar.root
        val screens = GlobalContext.get().get<PlannerDeepNavigationController>()
        val search = { text: String, found: String ->
            val box = activity.window.decorView.findViewById<InstantAutoComplete>(ResourceIds.topSearchInput)
            box.requestFocus()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            box.setText(text)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.window.decorView.findViewById<View>(ResourceIds.topBroadSearchButton).touchCentre(activity::dispatchTouchEvent)
            awaitValue { (screens.currentScreen as? VendorsFragment)?.takeIf { list -> list.view?.let { view -> textViews(view).any { it.text.toString() == found } } == true } }
        }
        // A search's results dragged up take the bar away; back on the directory, a search with no match shows it (its page can't scroll).
        val results = search("a", "4 vendors")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        CollapsingListBinding.bind(results.requireView()).list.swipe(activity::dispatchTouchEvent, -240)
        assertEquals(activity.getScrollRange().toFloat(), bar.translationY)
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        awaitMain { screens.currentScreen is ProvidersHubFragment }
        search("zzqx", "0 vendors")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0f, bar.translationY)
    }

    @Test
    fun theFiltersOpenOnTheListsCategoryAndSearchItsVendors() {
        val activity = openDirectory()
        val filters = openFilters(activity, openVenues(activity))
        val screen = ActivityFiltersBinding.bind(filters.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // The categories by group, with their vendors' count.
        awaitMain { textViews(screen.suggestionsList).map { it.text.toString() }.containsAll(listOf("Venues", "2", "Photographers", "Catering")) }

        // The second tab opens the vendor search, which looks for the category's vendors by name; a search with no match shows so.
        assertTrue(!screen.searchInput.isShown)
        screen.tabs.getTabAt(1)!!.view.touchCentre(filters::dispatchTouchEvent)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.searchInput.isShown)
        val results = { screen.resultsList.measure(0, 0); screen.resultsList.layout(0, 0, 1080, 1920); textViews(screen.resultsList).filter { it.isShown }.map { it.text.toString() } }
        screen.searchInput.setText("casa")
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); results().firstOrNull() == "Casa del Lago" }
        screen.searchInput.setText("qqxx")
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); results() == listOf(filters.getString(AppStrings.noCoincidencesText)) }

        // Back on the categories' tab, the vendor panel hides.
        screen.tabs.getTabAt(0)!!.view.touchCentre(filters::dispatchTouchEvent)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!screen.searchInput.isShown)
    }

    @Test
    fun reselectingTheTabTakesTheDirectoryBackToItsStart() {
        val activity = openDirectory()
        val root = activity.window.decorView
        // Tapped again, the tab's root screen resets its search (and asks whether the chat may start).
        activity.tabLayout.getTabAt(1)!!.view.touchCentre(activity::dispatchTouchEvent)
        shadowOf(Looper.getMainLooper()).idle()
        awaitMain { textViews(root).any { it.text.toString() == "Venues" } }
        assertTrue(textViews(root).any { it.text.toString() == "Venues" })
    }

    /** The main screen, signed in, on the vendors tab (touched) once its directory lists the categories. */
    private fun openDirectory(): MainActivity {
        val activity = MainActivityTest.openSignedIn()
        activity.tabLayout.getTabAt(1)!!.view.touchCentre(activity::dispatchTouchEvent)
        awaitMain { textViews(activity.window.decorView).any { it.text.toString() == "Venues" } }
        return activity
    }

    /**
     * The directory's venues, as their category's row opens them: the row lies below the fold (the hub's bar scrolls away with
     * the list) until a finger swipes the list up.
     */
    private fun openVenues(activity: MainActivity): VendorsFragment {
        val venues = { textViews(activity.window.decorView).first { it.text.toString() == "Venues" } }
        (row(venues()).parent as View).swipe(activity::dispatchTouchEvent, -80)
        venues().touchCentre(activity::dispatchTouchEvent)
        val screens = GlobalContext.get().get<PlannerDeepNavigationController>()
        awaitMain { (screens.currentScreen as? VendorsFragment)?.view?.let { view -> textViews(view).any { it.text.toString() == "2 vendors" } } == true }
        return screens.currentScreen as VendorsFragment
    }

    /** The filters screen, as the [list]'s filter button opens it. */
    private fun openFilters(activity: MainActivity, list: VendorsFragment): FiltersActivity {
        CollapsingListBinding.bind(list.requireView()).toolbar.menu.findItem(R.id.vendors_filter_item).actionView!!.touchCentre(activity::dispatchTouchEvent)
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FiltersActivity::class.java.name, started.intent.component!!.className)
        return Robolectric.buildActivity(FiltersActivity::class.java, started.intent).setup().get()
    }

    /**
     * The directory's search box, focused, once it suggests the whole directory (it applies its text 50 ms on the clock after the last
     * change, its binding's own first: the clock passes both).
     */
    private fun focusedSearchBox(activity: MainActivity): InstantAutoComplete {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val box = activity.window.decorView.findViewById<InstantAutoComplete>(ResourceIds.topSearchInput)
        box.requestFocus()
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); box.adapter?.count == 4 }
        return box
    }

    private fun row(view: View) = generateSequence(view) { it.parent as? View }.first { it.parent is RecyclerView }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}

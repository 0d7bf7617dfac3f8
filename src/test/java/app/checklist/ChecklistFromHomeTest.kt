/*
 * Drives a signed-in app's checklist, reached from the main screen, over a backend seeded once per
 * class with two budgets and seven tasks. Touches go into the activity's, dialogs', popups' and
 * Compose windows, and each test checks what the screens show and what reaches the tasks and
 * budgets collections. openChecklist signs in and waits for the list. openDetail, toolbarItem,
 * popupItem, openExpenses and openNewExpenseForm build on it. settle and awaitMain poll the main
 * looper, and most steps first advance the clock so listeners that drop quick repeats take the
 * next touch. Because tests share the backend, those that change a task each use a different task.
 */
package app.checklist

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.ActionMenuView
import com.google.android.material.appbar.MaterialToolbar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checklist.accessibility.ChecklistFragment
import app.checklist.managetask.ManageTaskViewModel
import app.main.MainViewModel
import androidx.appcompat.app.AlertDialog
import app.accessibility2.RelatedExpenseBottomSheet
import app.binding3.ErrorScreenBinding
import app.binding3.FormScreenBinding
import app.obvabex.dialog.PostponedTaskInfoDialog
import app.res.Id
import app.taskdetail.TaskDetailFragment
import net.wellavik.launcher.find
import net.wellavik.launcher.rowWith
import org.robolectric.shadows.ShadowDialog
import app.tasksearch.ui.SearchTasksFragment
import com.google.gson.JsonObject
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import kotlin.coroutines.ContinuationInterceptor
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.time.LocalDate
import java.text.DateFormat
import java.util.GregorianCalendar
import java.util.TimeZone
import app.actions2.HomeScreenAdapter
import homescreen.HomeFragment
import homescreen.HomeFragmentTest
import androidx.core.view.isVisible
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import net.wellavik.launcher.presentation.screens.main.MainActivity
import org.junit.Assert.assertFalse
import org.robolectric.util.ReflectionHelpers
import managetask.ManageTaskFragment
import managetask.result.ManageTaskState
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.touchCentre
import net.wellavik.launcher.swipe
import android.graphics.Rect
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import solnovo.PlannerDeepNavigationController
import stubs.backend.Backend
import java.time.Duration

/**
 * The checklist as the main screen opens it (a task ticked on the home tab's checklist card asks the
 * main view model for it): its toolbar's new-task and search entries and a tapped task.
 */
@RunWith(RobolectricTestRunner::class)
class ChecklistFromHomeTest {

    /**
     * Each test gets a new instance, so this holds the default zone as it was before the test. A
     * test that changes the zone has it put back afterwards.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun stopDependencyInjection() {
        // After each test the opened activities are closed and Koin is stopped, so the next
        // sign-in can start Koin again. The default zone saved at construction is then restored.
        net.wellavik.launcher.closeActivities()
        stopKoin()
        TimeZone.setDefault(zone)
    }

    @Test
    fun newTaskOpensTheTaskForm() {
        // Task 1 is seeded completed, which the assertion below relies on.
        val checklist = openChecklist()
        // Only the tasks still to do are listed.
        assertEquals(null, checklist.list().rowWith("Set the budget"))
        checklist.toolbarItem(R.id.new_task)
        // The form opens as a child of the checklist fragment.
        val form = settle { checklist.childFragmentManager.fragments.filterIsInstance<ManageTaskFragment>().firstOrNull() }
        // The form stays open once its periods and categories have loaded (a missing form closes it).
        awaitMain {
            // The wait ends either when the form has gone or when its ManageTaskViewModel has a
            // view state. The view model is found by scanning the fragment's ViewModelStore keys.
            // The assertion below then tells which case it was.
            !form.isAdded || form.viewModelStore.let { store -> store.keys().firstNotNullOfOrNull { store[it] as? ManageTaskViewModel } }?.viewState?.value != null
        }
        // Idling lets a close posted along with the state run before the form is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(form.isAdded && form.dialog?.isShowing == true)
    }

    /**
     * The new-task form's date picker fits the window: a day of its first week, touched and saved, is the day the form
     * shows and the new task's date, west of UTC too.
     */
    @Test
    fun aDayOfTheFirstWeekIsPickedForANewTask() {
        // New York is behind UTC, so a UTC midnight falls on the previous local day there. Both
        // the day the form shows and the stored day are checked against the picked day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        // Must run before anything composes in this test, so the form's recompositions are
        // scheduled on this test's frames.
        composeOnThisTestsFrames()
        val checklist = openChecklist()
        checklist.toolbarItem(R.id.new_task)
        // The fragment is only used once its dialog is showing, because the form's window is read
        // from that dialog.
        val fragment = settle { checklist.childFragmentManager.fragments.filterIsInstance<ManageTaskFragment>().firstOrNull()?.takeIf { it.dialog?.isShowing == true } }
        val viewModel = settle { fragment.viewModelStore.let { store -> store.keys().firstNotNullOfOrNull { store[it] as? ManageTaskViewModel } } }
        // The first category is set directly on the view model. settle waits until the state is
        // Content holding FormSubmitted with at least one category.
        viewModel.updateCategory(settle { ((viewModel.viewState.value as? ViewState.Content<*>)?.value as? ManageTaskState.FormSubmitted)?.form?.categories?.firstOrNull() })
        viewModel.updateTitle("Order the cake")
        // Compose nodes are searched in the dialog's decor view, and touches are sent to it.
        val form = fragment.requireDialog().window!!.decorView
        touch(form) { it.text() == "Date" }
        // The date picker opens in a window of its own, which is the last root the window manager
        // holds.
        val picker = windowRoots().last()
        // This takes the first clickable node whose text holds 1 as a whole number, so texts such
        // as 11 or 21 don't match. The checks below expect it to be the month's first day.
        touch(picker) { Regex("\\b1\\b").containsMatchIn(it.text()) && it.config.contains(SemanticsActions.OnClick) }
        touch(picker) { it.text() == "Save" }
        // LocalDate.now reads the New York zone set above, so this is the first of the current
        // local month.
        val day = LocalDate.now().withDayOfMonth(1)
        // GregorianCalendar counts months from zero, hence monthValue minus 1; March, for
        // instance, has monthValue 3 and is 2 here. The wait ends when the form shows that day in
        // DateFormat's default style.
        settle { nodes(form).firstOrNull { it.text() == DateFormat.getDateInstance().format(GregorianCalendar(day.year, day.monthValue - 1, 1).time) } }
        touch(form) { it.text() == "Save" }
        val task = settle { backend.collection("tasks").values.firstOrNull { it.get("title").asString == "Order the cake" } }
        // The stored date is read as epoch seconds, so dividing by 86400, the seconds in a day,
        // gives the epoch day. A value of 86400 is day 1. Only a stored instant on the picked UTC
        // day gives back the expected date.
        assertEquals(day, LocalDate.ofEpochDay(task.get("date").asLong / 86400))
    }

    /** A finger on the centre of the first node of this window's composition that [which] takes. */
    private fun touch(window: View, which: (SemanticsNode) -> Boolean) {
        // A second on the clock first lets earlier touches and recompositions finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Bounds are in window coordinates, which match what the window's decor view takes in
        // dispatchTouchEvent.
        val bounds = settle { nodes(window).firstOrNull(which) }.boundsInWindow
        // Down and up share one down time and one event time, so the pair is read as a tap with no
        // movement.
        val time = android.os.SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { window.dispatchTouchEvent(MotionEvent.obtain(time, time, it, bounds.center.x, bounds.center.y, 0)) }
        // Another second lets the tap's click and the recomposition it causes run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Compose's main dispatcher is made once a JVM, on the Choreographer of the test that made it, and Robolectric gives each test
     * its own (dropping what was left queued): the dispatcher is given this test's, with nothing scheduled, so the form recomposes.
     */
    private fun composeOnThisTestsFrames() {
        // The Main context element is read back as the AndroidUiDispatcher that Compose created.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // The dispatcher and its frame clock each hold a Choreographer. Both fields are given the
        // one this test's main thread now has.
        listOf(dispatcher, dispatcher.frameClock).forEach { ReflectionHelpers.setField(it, "choreographer", Choreographer.getInstance()) }
        // Clearing both flags lets the dispatcher schedule again on its next dispatch. Otherwise
        // it would wait for callbacks that were queued on the earlier Choreographer.
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { ReflectionHelpers.setField(dispatcher, it, false) }
    }

    /**
     * The composition is found as the view implementing ViewRootForTest. Nodes are unmerged, so
     * each text and click action stays on its own node.
     */
    private fun nodes(window: View) = (window.find(View::class.java) { it is ViewRootForTest } as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)

    /**
     * A node's text parts are joined with commas. A node without text reads as empty, which none
     * of the labels compared against can match.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString().orEmpty()

    @Test
    fun searchFindsATask() {
        val checklist = openChecklist()
        // The search entry sits in the toolbar's overflow menu, so toolbarItem opens that menu
        // first.
        checklist.toolbarItem(R.id.search)
        val search = settle { checklist.childFragmentManager.fragments.filterIsInstance<SearchTasksFragment>().firstOrNull() }
        // The toolbar's entry reads as a search; the field keeps its hint.
        assertEquals(listOf("Search tasks", "Task name"), listOf(checklist.requireView().findViewById<MaterialToolbar>(R.id.toolbar).menu.findItem(R.id.search).title, all(search.requireView()).filterIsInstance<EditText>().first().hint).map { "$it" })
        // The first EditText in the search's view is its query field.
        all(search.requireView()).filterIsInstance<EditText>().first().setText("venue")
        val list = all(search.requireView()).filterIsInstance<RecyclerView>().first()
        // Each round measures and lays out the list by hand at 1080 by 1920, with measure(0, 0)
        // giving unspecified specs, because rows only appear on layout. The wait ends once any row
        // text shows.
        val found = settle {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            texts(list).takeIf { it.isNotEmpty() }
        }
        // venue matches Choose the venue. Send the invitations, an open task without that word,
        // must stay out.
        assertTrue("Choose the venue" in found && "Send the invitations" !in found)
        // The found task opens its detail, by a finger on its row (the window lays the list out again).
        list.requestLayout()
        // Two seconds on the clock let the window lay out the list again and let the row's
        // listener take the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        list.find(TextView::class.java) { it.text.toString() == "Choose the venue" }!!.touchCentre(search.requireDialog()::dispatchTouchEvent)
        // The detail is read from the Koin-held navigation controller as its current screen.
        val detail = settle { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? TaskDetailFragment }
        // The wait ends when the detail's title shows the found task.
        settle { detail.view?.findViewById<TextView>(R.id.title)?.takeIf { it.text.toString() == "Choose the venue" } }
    }

    @Test
    fun theSearchsBackArrowClosesIt() {
        val checklist = openChecklist()
        checklist.toolbarItem(R.id.search)
        // The search's view must exist too, because the icon is looked up in it.
        val search = settle { checklist.childFragmentManager.fragments.filterIsInstance<SearchTasksFragment>().firstOrNull()?.takeIf { it.view != null } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The search_icon view is the arrow touched here, through the search's dialog window.
        search.requireView().findViewById<View>(R.id.search_icon).touchCentre(search.requireDialog()::dispatchTouchEvent)
        awaitMain { !search.isAdded }
    }

    /** A finger on a task's row in the checklist's window opens its detail (openDetail). */
    @Test
    fun aTappedTaskOpensItsDetail() {
        // Task 2 is seeded with the Decoration budget linked and the Venue category.
        val view = openDetail("Choose the venue").requireView()
        // Both category lines read Venue, the category text every seeded task carries.
        assertEquals("Venue", view.findViewById<TextView>(R.id.task_category).text.toString())
        assertEquals("Venue", view.findViewById<TextView>(R.id.task_vendor_category).text.toString())
        // The period line shows the seeded period text.
        assertEquals("12 months before", view.findViewById<TextView>(R.id.task_period).text.toString())
        // The budget line joins the linked budget's title and its category title with a middle
        // dot. For task 2 both are Decoration.
        assertEquals("Decoration · Decoration", view.findViewById<TextView>(R.id.task_budget).text.toString())
        // Opening the detail unlinks nothing.
        assertTrue(backend.collection("tasks")["2"]!!.has("relatedBudget"))
    }

    @Test
    fun anExpenseAddedFromTheDetailIsLinkedToTheTask() {
        // Task 3 has no linked budget, so the link checked below is made by this test.
        val detail = openDetail("Send the invitations")
        val form = openNewExpenseForm(detail).requireView()
        // Each field sits in its layout, which shows its hint; the button and the title have words.
        val fields = FormScreenBinding.bind(form)
        assertEquals(listOf("New expense", "Category", "Description", "Estimated cost", "Save"),
            listOf(fields.headTitle.text, fields.firstInputLayout.hint, fields.secondInputLayout.hint, fields.thirdInputLayout.hint, fields.button.text).map { "$it" })
        // Each layout's editText is the input the binding names, which ties every hint to the
        // right field.
        assertEquals(listOf(fields.firstInput, fields.secondInput, fields.thirdInput), listOf(fields.firstInputLayout, fields.secondInputLayout, fields.thirdInputLayout).map { it.editText })
        // The form's Dialog is kept so touches can be sent into its window.
        val formWindow = formDialog(detail)
        // The category field takes a finger once the categories have loaded.
        val pickerDialog = settle {
            form.findViewById<EditText>(Id.categoryInput).touchCentre(formWindow::dispatchTouchEvent)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it != formWindow && it.isShowing }
        }
        // The picker lists the budget's categories (both stored expenses are Decoration's), not the expenses.
        val picker = pickerDialog.listView
        // Reading the adapter instead of the rows checks every entry, laid out or not.
        assertEquals(listOf("Decoration"), (0 until picker.adapter.count).map { "${picker.adapter.getItem(it)}" })
        // Idling lets the picker lay out its rows before one is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        picker.find(TextView::class.java) { it.text.toString() == "Decoration" }!!.touchCentre(pickerDialog::dispatchTouchEvent)
        // A list takes its item's click a moment after the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The category must reach the field before the other fields are typed and saved.
        awaitMain { form.findViewById<EditText>(Id.categoryInput).text.toString() == "Decoration" }
        form.findViewById<EditText>(Id.descriptionInput).setText("Stationery")
        form.findViewById<EditText>(Id.costInput).setText("300")
        // Two seconds on the clock let the save button's listener take the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.findViewById<View>(Id.saveButton).touchCentre(formWindow::dispatchTouchEvent)
        val budget = detail.requireView().findViewById<TextView>(R.id.task_budget)
        // Stationery · Decoration is the new budget's title and the picked category, joined as on
        // the other detail lines.
        awaitMain { budget.text.toString() == "Stationery · Decoration" }
        // The saved form closes on the detail.
        awaitMain { detail.childFragmentManager.fragments.none { it.javaClass.simpleName == "AddNewExpenseFragment" } }
        // Task 3's relatedBudget now holds the budget just made.
        assertEquals("Stationery", backend.collection("tasks")["3"]!!.getAsJsonObject("relatedBudget").get("title").asString)
        // The typed 300 is read back from the new budget as the number 300.0.
        assertEquals(300.0, backend.collection("budgets").values.single { it.get("title").asString == "Stationery" }.get("estimatedCost").asDouble, 0.0)
    }

    @Test
    fun anExpensePickedFromTheDetailIsLinkedToTheTask() {
        // Task 4 starts with no budget, so this test picks an existing one, Flowers, instead of
        // making one.
        val detail = openDetail("Book the band")
        val sheet = openExpenses(detail)
        // The sheet's list has room in its window: the row shows there and takes a finger.
        val flowers = settle { sheet.viewBinding?.list?.find(TextView::class.java) { it.text.toString() == "Flowers" }?.takeIf { it.width > 0 } }
        // A row is as tall as a finger.
        assertTrue(flowers.height >= 48 * flowers.resources.displayMetrics.density)
        flowers.touchCentre(sheet.requireDialog()::dispatchTouchEvent)
        // Flowers · Decoration is budget 4's title and category title.
        awaitMain { detail.requireView().findViewById<TextView>(R.id.task_budget).text.toString() == "Flowers · Decoration" }
        assertEquals("Flowers", backend.collection("tasks")["4"]!!.getAsJsonObject("relatedBudget").get("title").asString)
    }

    @Test
    fun theNewExpenseFormClosesOnItsClose() {
        val detail = openDetail("Send the invitations")
        val form = openNewExpenseForm(detail)
        // headClose is the form's close control. The touch goes into the form's dialog window.
        form.requireView().findViewById<View>(R.id.headClose).touchCentre(formDialog(detail)::dispatchTouchEvent)
        awaitMain { !form.isAdded }
    }

    @Test
    fun aVendorCategoryIsPickedShownAndRemoved() {
        // Task 8 starts with no vendor category.
        val detail = openDetail("Book the photographer")
        val shown = detail.requireView().findViewById<TextView>(R.id.task_vendor_category)
        // The task's options offer its vendor categories (the stand-in's, from its vendors); one is picked.
        vendorCategories(detail).let { dialog ->
            dialog.listView.find(TextView::class.java) { it.text.toString() == "Photographers" }!!.touchCentre(dialog::dispatchTouchEvent)
        }
        // A second lets the list's item click, which comes just after the finger lifts, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitMain { shown.text.toString() == "Photographers" }
        // The stored vendorCategory is an object whose title is the picked name.
        assertEquals("Photographers", backend.collection("tasks")["8"]!!.getAsJsonObject("vendorCategory").get("title").asString)
        // The same list removes it.
        vendorCategories(detail).let { dialog -> dialog.getButton(DialogInterface.BUTTON_NEUTRAL).touchCentre(dialog::dispatchTouchEvent) }
        // Removal leaves the line empty.
        awaitMain { shown.text.isEmpty() }
        // get would return null for a missing key, so this passes only when the key stays present
        // with a JSON null value.
        assertTrue(backend.collection("tasks")["8"]!!.get("vendorCategory").isJsonNull)
    }

    @Test
    fun backFromAStatsRowsChecklistReturnsHome() {
        // The home is opened signed in, and the checklist is reached from it below.
        val home = HomeFragmentTest.openSignedInHome()
        val activity = home.requireActivity()
        openFromStats(home)
        // The navigation controller is read from Koin to see which screen is current.
        val screens = GlobalContext.get().get<PlannerDeepNavigationController>()
        // The back key goes back to the home, not out of the app.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        // The back key must land on the home screen.
        awaitMain { screens.currentScreen is HomeFragment }
        // isFinishing would be true had the back key closed the activity.
        assertFalse(activity.isFinishing)
    }

    /**
     * With remote config's fab_checklist_enabled on, the main screen's floating button shows the checklist's new task: a
     * touch opens the form. It hides while a task's detail covers the checklist and on another tab.
     */
    @Test
    fun theFloatingButtonOpensTheTaskForm() {
        // The flag is set and fetched before the sign-in below, so the screen starts with it on.
        System.setProperty("planner.remote_config.fab_checklist_enabled", "true")
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        // The finally block turns the flag off again even when an assertion fails.
        try {
            val home = HomeFragmentTest.openSignedInHome()
            // The cast gives access to the activity's bottom bar, header view and tabs.
            val activity = home.requireActivity() as MainActivity
            val checklist = openFromStats(home)
            val fab = activity.homeBinding.bottomBar.fab
            awaitMain { fab.isVisible }
            // createdFromResId tells which drawable resource the button shows.
            assertEquals(R.drawable.ic_new_checklist_task, shadowOf(fab.drawable).createdFromResId)
            fab.touchCentre(activity::dispatchTouchEvent)
            val form = settle { checklist.childFragmentManager.fragments.filterIsInstance<ManageTaskFragment>().firstOrNull()?.dialog?.takeIf { it.isShowing } }
            // Back on the form's dialog must close the form.
            listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { form.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
            awaitMain { !form.isShowing }
            // The open checklist is passed in. The default argument would sign in again with a new
            // activity.
            openDetail("Choose the venue", checklist)
            assertFalse(fab.isVisible)
            // Back from the detail returns to the checklist, where the button shows again.
            listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
            awaitMain { fab.isVisible }
            // Takes the first tab past index 1 whose menu model has a home URI, and switches to
            // it; the button must hide there.
            val webTab = activity.headerView.menuModels.withIndex().first { (index, tab) -> index > 1 && tab.getHomeUri() != null }.index
            activity.tabLayout.getTabAt(webTab)!!.view.touchCentre(activity::dispatchTouchEvent)
            awaitMain { !fab.isVisible }
        } finally {
            // Fetched off again: the flags' in-app defaults, registered at each start, are made from their values.
            System.setProperty("planner.remote_config.fab_checklist_enabled", "false")
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
            // Clearing the property keeps later tests from reading it.
            System.clearProperty("planner.remote_config.fab_checklist_enabled")
        }
    }

    /** The checklist's toolbar, in its app bar above the list, shows its title; its back arrow, touched, goes back to the home. */
    @Test
    fun theToolbarsBackArrowReturnsHome() {
        val checklist = openChecklist()
        val toolbar = checklist.requireView().findViewById<MaterialToolbar>(R.id.toolbar)
        // The title is read from the checklist's own toolbar.
        assertEquals("Checklist", toolbar.title.toString())
        // The arrow is the ImageButton whose content description is Back, touched through the
        // activity.
        toolbar.find(ImageButton::class.java) { it.contentDescription == "Back" }!!.touchCentre(checklist.requireActivity()::dispatchTouchEvent)
        awaitMain { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen is HomeFragment }
    }

    /** The list dragged up shows its period's header over its top, under the toolbar (a pull there refreshes nothing), and dragged back, in its row. */
    @Test
    fun thePeriodHeaderStaysShownThroughADrag() {
        val checklist = openChecklist()
        // requestLayout makes the list lay out its rows before the drags.
        val list = checklist.list().apply { requestLayout() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The toolbar's visible rectangle on screen is the line the header must stay below.
        val toolbar = Rect().also { checklist.requireView().findViewById<View>(R.id.toolbar).getGlobalVisibleRect(it) }
        // The header is looked up again on every call, because the drags can show it in a
        // different view. single fails if no view or two views read it.
        val header = { all(checklist.requireView()).filterIsInstance<TextView>().single { it.text.toString() == "12 months before" } }
        // Shown means the header's visible height equals its full height and its top is not above
        // the toolbar's bottom.
        val shown = { Rect().let { header().getGlobalVisibleRect(it) && it.height() == header().height && it.top >= toolbar.bottom } }
        // Two upward drags scroll the list so that content lies above its top.
        repeat(2) { list.swipe(checklist.requireActivity()::dispatchTouchEvent, -150) }
        // canScrollVertically(-1) being true shows the list has left its top.
        assertTrue(list.canScrollVertically(-1) && shown())
        val refresh = checklist.requireView().find(SwipeRefreshLayout::class.java)!!
        // A pull that starts on the header must not start a refresh.
        header().swipe(checklist.requireActivity()::dispatchTouchEvent, 150)
        assertFalse(refresh.isRefreshing)
        // Two downward drags bring the list back to its top.
        repeat(2) { list.swipe(checklist.requireActivity()::dispatchTouchEvent, 150) }
        assertTrue(!list.canScrollVertically(-1) && shown())
        // At the list's top a pull refreshes it.
        list.swipe(checklist.requireActivity()::dispatchTouchEvent, 250)
        // At the top the same pull starts a refresh, so the earlier check was not empty.
        assertTrue(refresh.isRefreshing)
    }

    @Test
    fun aRemovedExpenseIsUnlinked() {
        // Task 5 is seeded with the Decoration budget linked.
        val detail = openDetail("Hire the florist")
        val view = detail.requireView()
        // Two seconds on the clock let the options button's listener take the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.findViewById<View>(R.id.task_budget_options).touchCentre(detail.requireActivity()::dispatchTouchEvent)
        popupItem("Remove budget")
        // The confirmation is the latest dialog that shows after the menu item.
        val confirm = settle { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // Idling lets the confirmation lay out its views before its first button is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        (confirm.findViewById<View>(android.R.id.content) as ViewGroup).let { all(it) }
            .filterIsInstance<android.widget.Button>().first().touchCentre(confirm::dispatchTouchEvent)
        // The key itself is removed, unlike the vendor category, which is stored as null.
        awaitMain { !backend.collection("tasks")["5"]!!.has("relatedBudget") }
        // Without a linked budget the budget options button hides.
        awaitMain { view.findViewById<View>(R.id.task_budget_options).visibility == View.GONE }
    }

    @Test
    fun anEditedTaskIsStored() {
        // Task 6 is used only here, so its new title can't disturb other tests.
        val detail = openDetail("Taste the cake")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        detail.requireView().findViewById<View>(R.id.task_options).touchCentre(detail.requireActivity()::dispatchTouchEvent)
        popupItem("Edit task")
        val form = settle { detail.childFragmentManager.fragments.filterIsInstance<ManageTaskFragment>().firstOrNull() }
        // The form's view model is found by scanning its ViewModelStore.
        val viewModel = settle { form.viewModelStore.let { store -> store.keys().firstNotNullOfOrNull { store[it] as? ManageTaskViewModel } } }
        // The title is changed and saved through the view model directly, not by typing into the
        // form.
        viewModel.updateTitle("Taste the wedding cake")
        viewModel.save()
        awaitMain { backend.collection("tasks")["6"]!!.get("title").asString == "Taste the wedding cake" }
        // The detail shows the saved title, so it refreshed from the save.
        awaitMain { detail.requireView().findViewById<TextView>(R.id.title).text.toString() == "Taste the wedding cake" }
    }

    @Test
    fun postponedTasksAreAddedFromTheBanner() {
        // Task 7 is seeded overdue only here. It stays in the class's shared backend afterwards.
        backend.collection("tasks")["7"] = task(7, "Hire the DJ").apply { addProperty("overdue", true) }
        val activity = MainActivityTest.openSignedIn()
        // The checklist is the fragment the main screen holds as favouritesFragment.
        val checklist = (activity.headerView as MainViewModel).favouritesFragment as ChecklistFragment
        // The wait ends when the list shows the banner row reading Add them.
        val banner = settle { checklist.takeIf { it.isAdded }?.list()?.rowWith("Add them") }
        // The list scrolls to the banner's adapter position and lays out again, so the banner has
        // a place on screen.
        checklist.list().apply { scrollToPosition(getChildAdapterPosition(banner)) }.requestLayout()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        checklist.list().find(TextView::class.java) { it.text.toString() == "Add them" }!!.touchCentre(checklist.requireActivity()::dispatchTouchEvent)
        // The dialog counts as ready once its view lists Hire the DJ.
        val dialog = settle { checklist.childFragmentManager.fragments.filterIsInstance<PostponedTaskInfoDialog>().firstOrNull()?.takeIf { "Hire the DJ" in texts(it.requireView()) } }
        val offer = ErrorScreenBinding.bind(dialog.requireView())
        // The dialog's title and button words are compared as strings.
        assertEquals(listOf("Catch up on your checklist", "Add tasks"), listOf(offer.title.text.toString(), offer.actionButton.text.toString()))
        // Two seconds on the clock let the action button's listener take the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        offer.actionButton.touchCentre(dialog.requireDialog()::dispatchTouchEvent)
        // The action marks task 7 as postponed in the backend.
        awaitMain { backend.collection("tasks")["7"]!!.has("isPostponed") }
        awaitMain { !dialog.isAdded }
    }

    /** The expense sheet, opened by a finger on the task's expense row. */
    private fun openExpenses(detail: TaskDetailFragment): RelatedExpenseBottomSheet {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        detail.requireView().findViewById<View>(R.id.task_budget).touchCentre(detail.requireActivity()::dispatchTouchEvent)
        // The sheet counts as ready once its header's new-expense text is set; openNewExpenseForm
        // then touches that text.
        val sheet = settle { detail.childFragmentManager.fragments.filterIsInstance<RelatedExpenseBottomSheet>().firstOrNull()?.takeIf { it.viewBinding?.header?.tvRelatedExpenseHeaderNewExpense?.text?.isNotEmpty() == true } }
        // Two seconds on the clock let the sheet's rows take touches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return sheet
    }

    /** The new-expense form, opened by fingers on the expense row and the sheet's new expense. */
    private fun openNewExpenseForm(detail: TaskDetailFragment): androidx.fragment.app.DialogFragment {
        val sheet = openExpenses(detail)
        // The touch goes through the sheet's own dialog window.
        sheet.viewBinding!!.header.tvRelatedExpenseHeaderNewExpense.touchCentre(sheet.requireDialog()::dispatchTouchEvent)
        // The form is matched by class simple name and must already have its view.
        val form = settle { detail.childFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "AddNewExpenseFragment" && it.view != null } as? androidx.fragment.app.DialogFragment }
        // Two seconds on the clock let the form's listeners take touches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return form
    }

    /**
     * The form's Dialog, whose dispatchTouchEvent sends touches into its window.
     */
    private fun formDialog(detail: TaskDetailFragment) =
        (detail.childFragmentManager.fragments.first { it.javaClass.simpleName == "AddNewExpenseFragment" } as androidx.fragment.app.DialogFragment).requireDialog()

    /** The task's vendor categories, opened by fingers on its options and their vendor category item. */
    private fun vendorCategories(detail: TaskDetailFragment): AlertDialog {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The latest dialog from before the touch is kept, so the wait below takes only a newly
        // opened one. In the vendor category test, the second call would otherwise return the
        // first list.
        val before = ShadowDialog.getLatestDialog()
        detail.requireView().findViewById<View>(R.id.task_options).touchCentre(detail.requireActivity()::dispatchTouchEvent)
        popupItem("Vendor category")
        val dialog = settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it != before && it.isShowing } }
        // Two seconds on the clock let the list's rows take touches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return dialog
    }

    /** A finger on the item of the popup menu just shown that reads [title], in the popup's window. */
    private fun popupItem(title: String) {
        // Idling lets the popup just opened attach its window.
        shadowOf(Looper.getMainLooper()).idle()
        // Roots are searched newest first, so the popup's item is found before any matching view
        // in older windows.
        val item = windowRoots().reversed().firstNotNullOf { root -> root.find(TextView::class.java) { it.text.toString() == title } }
        // The popup is a window of its own, so the touch goes to its root view.
        item.touchCentre(item.rootView::dispatchTouchEvent)
        // A second lets the item's click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The windows' root views (the activity's, a dialog's, a popup menu's), as the window manager holds them. */
    private fun windowRoots(): List<View> = ReflectionHelpers.getField(
        ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews")

    private fun openDetail(title: String, checklist: ChecklistFragment = openChecklist()): TaskDetailFragment {
        // The window lays the list out again from the task's row, and a finger goes down and up on its title.
        val list = checklist.list()
        // settle waits for the row, then the list scrolls to its adapter position.
        list.scrollToPosition(list.getChildAdapterPosition(settle { list.rowWith(title) }))
        list.requestLayout()
        // Two seconds on the clock let the list's new layout and the row's listener settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        list.find(TextView::class.java) { it.text.toString() == title }!!.touchCentre(checklist.requireActivity()::dispatchTouchEvent)
        // The detail is read from the navigation controller as its current screen.
        val detail = settle { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? TaskDetailFragment }
        // The wait ends when the detail's title shows the touched task.
        settle { detail.view?.findViewById<TextView>(R.id.title)?.takeIf { it.text.toString() == title } }
        return detail
    }

    /** The stats card's checklist row, touched in the home's window, opens the checklist. */
    private fun openFromStats(home: HomeFragment): ChecklistFragment {
        // The home's list is the RecyclerView whose adapter is HomeScreenAdapter.
        val list = home.requireView().find(RecyclerView::class.java) { it.adapter is HomeScreenAdapter }!!
        // with(HomeFragmentTest) brings its touch and cardOf extensions into scope.
        with(HomeFragmentTest) {
            home.requireActivity().touch {
                // Finds the card, through cardOf with quaneLix, whose views include a text with
                // tasks done.
                val stats = list.cardOf("quaneLix") { it.find(TextView::class.java) { text -> text.text.contains("tasks done") } != null }
                // Climbs from the tasks done text to the ancestor whose parent is a RecyclerView
                // other than the home list, which is the row touched.
                generateSequence(stats.find(TextView::class.java) { it.text.contains("tasks done") } as View) { it.parent as View }.first { it.parent is RecyclerView && it.parent !== list }
            }
        }
        // The checklist is the navigation controller's current screen.
        return settle { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? ChecklistFragment }
    }

    private fun openChecklist(): ChecklistFragment {
        // Each call signs in with a new activity.
        val activity = MainActivityTest.openSignedIn()
        val checklist = (activity.headerView as MainViewModel).favouritesFragment as ChecklistFragment
        // The checklist counts as ready once added and listing Choose the venue, a seeded open
        // task.
        settle { checklist.takeIf { it.isAdded && it.list().rowWith("Choose the venue") != null } }
        // Two seconds on the clock let the list lay out and its listeners take touches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return checklist
    }

    /**
     * The checklist's list is the first RecyclerView in its view.
     */
    private fun ChecklistFragment.list() = requireView().find(RecyclerView::class.java)!!

    /** A finger on the toolbar's overflow, then on its item [id] in the menu it opens. */
    private fun ChecklistFragment.toolbarItem(id: Int) {
        val toolbar = requireView().findViewById<MaterialToolbar>(R.id.toolbar)
        // The overflow is the ImageView whose parent is the ActionMenuView.
        toolbar.find(ImageView::class.java) { it.parent is ActionMenuView }!!.touchCentre(requireActivity()::dispatchTouchEvent)
        // The popup item is found by the menu item's title.
        popupItem(toolbar.menu.findItem(id).title.toString())
    }

    /**
     * Calls found on each awaitMain round and keeps the last value. The !! relies on awaitMain
     * having ended on a non-null one.
     */
    private fun <T> settle(found: () -> T?): T {
        var value: T? = null
        awaitMain {
            value = found()
            value != null
        }
        return value!!
    }

    /**
     * Depth-first, parent before its children. A group with two leaf children gives three views,
     * the group first.
     */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /**
     * Every TextView's text in the view and its descendants, in that order.
     */
    private fun texts(view: View) = all(view).filterIsInstance<TextView>().map { it.text.toString() }

    companion object {
        /**
         * Shared by every test of the class, started in startBackend and closed in stopBackend.
         */
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Started once before the class's tests, with all tasks and budgets seeded below.
            backend = Backend.start().pointAppHere()
            val tasks = backend.collection("tasks")
            // Task 2 and task 5 each take this object as their relatedBudget.
            val decoration = JsonObject().apply {
                addProperty("id", 1)
                addProperty("title", "Decoration")
                addProperty("categoryTitle", "Decoration")
            }
            backend.collection("budgets")["1"] = decoration
            // Budget 4, Flowers, has the same category title, which the picked-expense test links.
            backend.collection("budgets")["4"] = JsonObject().apply {
                addProperty("id", 4)
                addProperty("title", "Flowers")
                addProperty("categoryTitle", "Decoration")
            }
            // Task 1 is the only completed task, so the checklist leaves it out.
            tasks["1"] = task(1, "Set the budget").apply { addProperty("completed", true) }
            tasks["2"] = task(2, "Choose the venue").apply { add("relatedBudget", decoration) }
            tasks["3"] = task(3, "Send the invitations")
            tasks["4"] = task(4, "Book the band")
            tasks["5"] = task(5, "Hire the florist").apply { add("relatedBudget", decoration) }
            tasks["6"] = task(6, "Taste the cake")
            // No task 7 is seeded here; the postponed-task test adds it.
            tasks["8"] = task(8, "Book the photographer")
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            // The backend is closed once all tests have run.
            backend.close()
            // Every planner. property is cleared, so flags set by a test don't outlive the class.
            System.getProperties().stringPropertyNames().filter { it.startsWith("planner.") }.forEach { System.clearProperty(it) }
        }

        /**
         * Every seeded task starts open, with period 1 reading 12 months before and category 1
         * reading Venue.
         */
        private fun task(id: Int, title: String) = JsonObject().apply {
            addProperty("id", id)
            addProperty("title", title)
            addProperty("completed", false)
            addProperty("periodText", "12 months before")
            add("period", JsonObject().apply { addProperty("id", 1); addProperty("text", "12 months before") })
            add("category", JsonObject().apply { addProperty("id", 1); addProperty("text", "Venue") })
        }
    }
}

package app.checklist

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checklist.accessibility.ChecklistFragment
import app.checklist.managetask.ManageTaskViewModel
import app.main.MainViewModel
import androidx.appcompat.app.AlertDialog
import app.accessibility2.RelatedExpenseBottomSheet
import app.binding3.ErrorScreenBinding
import app.binding3.FormScreenBinding
import app.obvabex.dialog.ObvabexTaskInfoDialog
import app.res.Id
import app.taskdetail.TaskDetailFragment
import net.wellavik.launcher.find
import net.wellavik.launcher.rowWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import app.tasksearch.ui.SearchTasksFragment
import com.google.gson.JsonObject
import managetask.ManageTaskFragment
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.touchCentre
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
import solnovo.PlannerSolnoVoController
import stubs.backend.Backend
import java.time.Duration

/**
 * The checklist as the main screen opens it (a task ticked on the home tab's checklist card asks the
 * main view model for it): its toolbar's new-task and search entries and a tapped task.
 */
@RunWith(RobolectricTestRunner::class)
class ChecklistFromHomeTest {

    @After
    fun stopDependencyInjection() {
        net.wellavik.launcher.closeActivities()
        stopKoin()
    }

    @Test
    fun newTaskOpensTheTaskForm() {
        val checklist = openChecklist()
        // Only the tasks still to do are listed.
        assertEquals(null, checklist.list().rowWith("Set the budget"))
        checklist.toolbarItem(R.id.new_task)
        val form = settle { checklist.childFragmentManager.fragments.filterIsInstance<ManageTaskFragment>().firstOrNull() }
        // The form stays open once its periods and categories have loaded (a missing form closes it).
        awaitMain {
            !form.isAdded || form.viewModelStore.let { store -> store.keys().firstNotNullOfOrNull { store[it] as? ManageTaskViewModel } }?.viewState?.value != null
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(form.isAdded && form.dialog?.isShowing == true)
    }

    @Test
    fun searchFindsATask() {
        val checklist = openChecklist()
        checklist.toolbarItem(R.id.search)
        val search = settle { checklist.childFragmentManager.fragments.filterIsInstance<SearchTasksFragment>().firstOrNull() }
        all(search.requireView()).filterIsInstance<EditText>().first().setText("venue")
        val list = all(search.requireView()).filterIsInstance<RecyclerView>().first()
        val found = settle {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            texts(list).takeIf { it.isNotEmpty() }
        }
        assertTrue("Choose the venue" in found && "Send the invitations" !in found)
        // The found task opens its detail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        settle { list.rowWith("Choose the venue") }.performClick()
        val detail = settle { GlobalContext.get().get<PlannerSolnoVoController>().currentScreen as? TaskDetailFragment }
        settle { detail.view?.findViewById<TextView>(R.id.title)?.takeIf { it.text.toString() == "Choose the venue" } }
    }

    @Test
    fun aTouchOnATaskRowThroughTheWindowOpensItsDetail() {
        val checklist = openChecklist()
        // The window lays the list out again (rowWith laid it out large), then a finger goes down and up on the task's title.
        val list = checklist.list().apply { requestLayout() }
        shadowOf(Looper.getMainLooper()).idle()
        val title = list.find(TextView::class.java) { it.text.toString() == "Choose the venue" }!!
        title.touchCentre(checklist.requireActivity()::dispatchTouchEvent)
        settle { (GlobalContext.get().get<PlannerSolnoVoController>().currentScreen as? TaskDetailFragment)?.view?.findViewById<TextView>(R.id.title)?.takeIf { it.text.toString() == "Choose the venue" } }
    }

    @Test
    fun aTappedTaskOpensItsDetail() {
        val view = openDetail("Choose the venue").requireView()
        assertEquals("Venue", view.findViewById<TextView>(R.id.task_category).text.toString())
        assertEquals("Venue", view.findViewById<TextView>(R.id.task_vendor_category).text.toString())
        assertEquals("12 months before", view.findViewById<TextView>(R.id.task_period).text.toString())
        assertEquals("Decoration · Decoration", view.findViewById<TextView>(R.id.task_budget).text.toString())
        // Opening the detail unlinks nothing.
        assertTrue(backend.collection("tasks")["2"]!!.has("relatedBudget"))
    }

    @Test
    fun anExpenseAddedFromTheDetailIsLinkedToTheTask() {
        val detail = openDetail("Send the invitations")
        detail.requireView().findViewById<View>(R.id.task_budget).performClick()
        val sheet = settle { detail.childFragmentManager.fragments.filterIsInstance<RelatedExpenseBottomSheet>().firstOrNull()?.viewBinding }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        sheet.header.tvRelatedExpenseHeaderNewExpense.performClick()
        val form = settle { detail.childFragmentManager.fragments.firstOrNull { it is androidx.fragment.app.DialogFragment && it.javaClass.simpleName == "AddNewExpenseFragment" }?.view }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Each field sits in its layout, which shows its hint; the button and the title have words.
        val fields = FormScreenBinding.bind(form)
        assertEquals(listOf("New expense", "Category", "Description", "Estimated cost", "Save"),
            listOf(fields.headTitle.text, fields.firstInputLayout.hint, fields.secondInputLayout.hint, fields.thirdInputLayout.hint, fields.button.text).map { "$it" })
        assertEquals(listOf(fields.firstInput, fields.secondInput, fields.thirdInput), listOf(fields.firstInputLayout, fields.secondInputLayout, fields.thirdInputLayout).map { it.editText })
        awaitMain { form.findViewById<EditText>(Id.categoryInput).performClick() && ShadowDialog.getLatestDialog() is AlertDialog }
        // The picker lists the budget's categories (both stored expenses are Decoration's), not the expenses.
        val picker = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(listOf("Decoration"), (0 until picker.adapter.count).map { "${picker.adapter.getItem(it)}" })
        picker.performItemClick(null, 0, 0)
        form.findViewById<EditText>(Id.descriptionInput).setText("Stationery")
        form.findViewById<EditText>(Id.costInput).setText("300")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.findViewById<View>(Id.saveButton).performClick()
        val budget = detail.requireView().findViewById<TextView>(R.id.task_budget)
        awaitMain { budget.text.toString() == "Stationery · Decoration" }
        // The saved form closes on the detail.
        awaitMain { detail.childFragmentManager.fragments.none { it.javaClass.simpleName == "AddNewExpenseFragment" } }
        assertEquals("Stationery", backend.collection("tasks")["3"]!!.getAsJsonObject("relatedBudget").get("title").asString)
        assertEquals(300.0, backend.collection("budgets").values.single { it.get("title").asString == "Stationery" }.get("estimatedCost").asDouble, 0.0)
    }

    @Test
    fun anExpensePickedFromTheDetailIsLinkedToTheTask() {
        val detail = openDetail("Book the band")
        detail.requireView().findViewById<View>(R.id.task_budget).performClick()
        val sheet = settle { detail.childFragmentManager.fragments.filterIsInstance<RelatedExpenseBottomSheet>().firstOrNull()?.viewBinding }
        val flowers = settle { sheet.list.rowWith("Flowers") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        flowers.performClick()
        awaitMain { detail.requireView().findViewById<TextView>(R.id.task_budget).text.toString() == "Flowers · Decoration" }
        assertEquals("Flowers", backend.collection("tasks")["4"]!!.getAsJsonObject("relatedBudget").get("title").asString)
    }

    @Test
    fun aRemovedExpenseIsUnlinked() {
        val view = openDetail("Hire the florist").requireView()
        view.findViewById<View>(R.id.task_budget_options).performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.remove_budget, 0)
        (ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content) as ViewGroup).let { all(it) }
            .filterIsInstance<android.widget.Button>().first().performClick()
        awaitMain { !backend.collection("tasks")["5"]!!.has("relatedBudget") }
        awaitMain { view.findViewById<View>(R.id.task_budget_options).visibility == View.GONE }
    }

    @Test
    fun anEditedTaskIsStored() {
        val detail = openDetail("Taste the cake")
        detail.requireView().findViewById<View>(R.id.task_options).performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.edit_task, 0)
        val form = settle { detail.childFragmentManager.fragments.filterIsInstance<ManageTaskFragment>().firstOrNull() }
        val viewModel = settle { form.viewModelStore.let { store -> store.keys().firstNotNullOfOrNull { store[it] as? ManageTaskViewModel } } }
        viewModel.updateTitle("Taste the wedding cake")
        viewModel.save()
        awaitMain { backend.collection("tasks")["6"]!!.get("title").asString == "Taste the wedding cake" }
        awaitMain { detail.requireView().findViewById<TextView>(R.id.title).text.toString() == "Taste the wedding cake" }
    }

    @Test
    fun postponedTasksAreAddedFromTheBanner() {
        backend.collection("tasks")["7"] = task(7, "Hire the DJ").apply { addProperty("overdue", true) }
        val activity = MainActivityTest.openSignedIn()
        val checklist = (activity.headerView as MainViewModel).favouritesFragment as ChecklistFragment
        val add = settle { checklist.takeIf { it.isAdded }?.list()?.rowWith("Add them")?.find(TextView::class.java) { it.text.toString() == "Add them" } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        add.performClick()
        val dialog = settle { checklist.childFragmentManager.fragments.filterIsInstance<ObvabexTaskInfoDialog>().firstOrNull()?.takeIf { "Hire the DJ" in texts(it.requireView()) } }
        val offer = ErrorScreenBinding.bind(dialog.requireView())
        assertEquals(listOf("Catch up on your checklist", "Add tasks"), listOf(offer.title.text.toString(), offer.actionButton.text.toString()))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        offer.actionButton.performClick()
        awaitMain { backend.collection("tasks")["7"]!!.has("isPostponed") }
        awaitMain { !dialog.isAdded }
    }

    private fun openDetail(title: String): TaskDetailFragment {
        val checklist = openChecklist()
        settle { checklist.list().rowWith(title) }.performClick()
        val detail = settle { GlobalContext.get().get<PlannerSolnoVoController>().currentScreen as? TaskDetailFragment }
        settle { detail.view?.findViewById<TextView>(R.id.title)?.takeIf { it.text.toString() == title } }
        return detail
    }

    private fun openChecklist(): ChecklistFragment {
        val activity = MainActivityTest.openSignedIn()
        val checklist = (activity.headerView as MainViewModel).favouritesFragment as ChecklistFragment
        settle { checklist.takeIf { it.isAdded && it.list().rowWith("Choose the venue") != null } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return checklist
    }

    private fun ChecklistFragment.list() = requireView().find(RecyclerView::class.java)!!

    private fun ChecklistFragment.toolbarItem(id: Int) {
        val toolbar = requireView().findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbar)
        toolbar.menu.performIdentifierAction(id, 0)
    }

    private fun <T> settle(found: () -> T?): T {
        var value: T? = null
        awaitMain {
            value = found()
            value != null
        }
        return value!!
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = all(view).filterIsInstance<TextView>().map { it.text.toString() }

    companion object {
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.start().pointAppHere()
            val tasks = backend.collection("tasks")
            val decoration = JsonObject().apply {
                addProperty("id", 1)
                addProperty("title", "Decoration")
                addProperty("categoryTitle", "Decoration")
            }
            backend.collection("budgets")["1"] = decoration
            backend.collection("budgets")["4"] = JsonObject().apply {
                addProperty("id", 4)
                addProperty("title", "Flowers")
                addProperty("categoryTitle", "Decoration")
            }
            tasks["1"] = task(1, "Set the budget").apply { addProperty("completed", true) }
            tasks["2"] = task(2, "Choose the venue").apply { add("relatedBudget", decoration) }
            tasks["3"] = task(3, "Send the invitations")
            tasks["4"] = task(4, "Book the band")
            tasks["5"] = task(5, "Hire the florist").apply { add("relatedBudget", decoration) }
            tasks["6"] = task(6, "Taste the cake")
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.close()
            System.getProperties().stringPropertyNames().filter { it.startsWith("planner.") }.forEach { System.clearProperty(it) }
        }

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

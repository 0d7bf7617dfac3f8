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
import app.taskdetail.TaskDetailFragment
import app.tasksearch.ui.SearchTasksFragment
import com.google.gson.JsonObject
import managetask.ManageTaskFragment
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import org.junit.After
import org.junit.AfterClass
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
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun newTaskOpensTheTaskForm() {
        val checklist = openChecklist()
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
    }

    @Test
    fun aTappedTaskOpensItsDetail() {
        val checklist = openChecklist()
        rowOf(checklist.requireView(), "Choose the venue").performClick()
        val detail = settle { GlobalContext.get().get<PlannerSolnoVoController>().currentScreen as? TaskDetailFragment }
        assertTrue(detail.isAdded)
    }

    private fun openChecklist(): ChecklistFragment {
        val activity = MainActivityTest.openSignedIn()
        val checklist = (activity.headerView as MainViewModel).favouritesFragment as ChecklistFragment
        settle { checklist.takeIf { it.isAdded && "Choose the venue" in texts(it.requireView()) } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return checklist
    }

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

    private fun rowOf(view: View, text: String): View {
        var row = all(view).first { it is TextView && it.text.toString() == text }
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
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
            tasks["2"] = task(2, "Choose the venue")
            tasks["3"] = task(3, "Send the invitations")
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
            add("category", JsonObject().apply { addProperty("id", 0); addProperty("text", "") })
        }
    }
}

package homescreen2

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.MainViewModel
import app.ui.binding2.CheckViewBinding
import com.google.gson.JsonObject
import homescreen.checklist.CheckListCardViewHolder
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.find
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import solnovo.PlannerDeepNavigationController
import java.time.Duration

/**
 * The home v1 (HomeScreenFragment), hosted as a tab of the signed-in main screen: its cards sheet shows the
 * stand-in's checklist card, and a task checked there is marked done on the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenFragmentTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun checklistCardMarksATaskDone() {
        val task = JsonObject().apply { addProperty("id", 1); addProperty("title", "Book the venue"); addProperty("completed", false) }
        backend.collection("tasks")["1"] = task
        // Nothing routes to the home v1: it is added as a tab of the main screen.
        val activity = MainActivityTest.openSignedIn()
        val tabs = GlobalContext.get().get<PlannerDeepNavigationController>()
        val tab = tabs.mainTabsWithContent.size
        tabs.addMainTab(tab, HomeScreenFragment.create((activity.headerView as MainViewModel).chatManager))
        tabs.changeTab(tab)

        val cards = activity.findViewById<RecyclerView>(R.id.messagesList)
        var checklist: CheckListCardViewHolder? = null
        awaitMain {
            checklist = (0 until cards.childCount).firstNotNullOfOrNull { cards.getChildViewHolder(cards.getChildAt(it)) as? CheckListCardViewHolder }
            (checklist?.adapter?.itemCount ?: 0) > 0
        }
        val tasks = checklist!!.itemView.find(RecyclerView::class.java) { it.adapter === checklist!!.adapter }!!
        val row = tasks.adapter!!.createViewHolder(FrameLayout(activity), tasks.adapter!!.getItemViewType(0)).also { tasks.adapter!!.bindViewHolder(it, 0) }
        CheckViewBinding.bind(row.itemView).checkView.performClick()

        awaitMain { task.get("completed").asBoolean }
        shadowOf(Looper.getMainLooper()).idle()
        backend.collection("tasks").clear()
    }

    /** The user menu, included in the home v1's layout, is bound to the cards model: its name shows the state's description. */
    @Test
    fun userMenuShowsTheCardsModelsDescription() {
        val activity = MainActivityTest.openSignedIn()
        val tabs = GlobalContext.get().get<PlannerDeepNavigationController>()
        val tab = tabs.mainTabsWithContent.size
        val home = HomeScreenFragment.create((activity.headerView as MainViewModel).chatManager)
        tabs.addMainTab(tab, home)
        tabs.changeTab(tab)
        val name = awaitValue { home.view?.findViewById<TextView>(R.id.user_menu_name) }

        home.viewModel.state.description.value = "Ana & Leo"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals("Ana & Leo", name.text.toString())
    }
}

/*
 * Stores an overdue task in the test backend and opens the signed-in main screen on its checklist.
 * It taps the banner's "Add them" text to open the postponed tasks dialog, then touches the
 * dialog's close image through the dialog window's touch dispatch. The test passes once the dialog
 * leaves its fragment manager and the stored task never gained an isPostponed field.
 */
package app.obvabex

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ErrorScreenBinding
import app.checklist.accessibility.ChecklistFragment
import app.main.MainViewModel
import app.obvabex.dialog.PostponedTaskInfoDialog
import com.google.gson.JsonObject
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.find
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import net.wellavik.launcher.rowWith
import net.wellavik.launcher.touchCentre
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The postponed tasks' dialog that the checklist's banner opens: its close, touched through the dialog's window, closes it and adds nothing. */
@RunWith(RobolectricTestRunner::class)
class PostponedTaskInfoDialogTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() {
        stopKoin()
        // The seeded task is cleared so it cannot reach other tests.
        backend.collection("tasks").clear()
    }

    @Test
    fun closeByTouchClosesIt() {
        // The task is stored under the same key as its id, overdue and not completed.
        backend.collection("tasks")["7"] = JsonObject().apply {
            addProperty("id", 7); addProperty("title", "Hire the DJ"); addProperty("completed", false); addProperty("overdue", true)
            addProperty("periodText", "12 months before")
            add("period", JsonObject().apply { addProperty("id", 1); addProperty("text", "12 months before") })
            add("category", JsonObject().apply { addProperty("id", 1); addProperty("text", "Venue") })
        }
        val activity = MainActivityTest.openSignedIn()
        val checklist = (activity.headerView as MainViewModel).favouritesFragment as ChecklistFragment
        // Polls until the checklist fragment is added and its list has a row holding "Add them",
        // then takes that row's matching TextView.
        val add = awaitValue { checklist.takeIf { it.isAdded }?.view?.find(RecyclerView::class.java)?.rowWith("Add them")?.find(TextView::class.java) { it.text.toString() == "Add them" } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        add.performClick()
        // Waits for the dialog fragment and for its view to be laid out, so the close image has a
        // position to touch.
        val dialog = awaitValue { checklist.childFragmentManager.fragments.filterIsInstance<PostponedTaskInfoDialog>().firstOrNull()?.takeIf { it.view?.isLaidOut == true } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The touch goes through the dialog's dispatchTouchEvent rather than performClick, so the
        // window's own hit testing picks the view.
        ErrorScreenBinding.bind(dialog.requireView()).endImage.touchCentre(dialog.requireDialog()::dispatchTouchEvent)
        awaitMain { !dialog.isAdded }
        // The !! also requires that the task is still stored.
        assertFalse(backend.collection("tasks")["7"]!!.has("isPostponed"))
    }
}

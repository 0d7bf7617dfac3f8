/*
 * Seeds three tasks on the backend and takes CheckListCardViewModel from the app's Koin. loadCard
 * posts its summary to events, and updateItem posts the ticked task to itemUpdate. The await
 * helper idles the main looper until the chosen LiveData holds an Event, then unwraps it. Events
 * is reset to null before the reload, so the second read waits for a fresh post.
 */
package checklist2

import android.os.Looper
import androidx.lifecycle.LiveData
import checklist.ChecklistEntity
import com.google.gson.JsonObject
import livedata.Event
import net.wellavik.launcher.StandInBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home's checklist card, resolved from the app's Koin, shows the pending tasks of the stand-in's
 * checklist; ticking one marks it done there, and the next load no longer lists it.
 */
@RunWith(RobolectricTestRunner::class)
class CheckListCardTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun showsPendingTasksAndTicksOne() {
        val tasks = backend.collection("tasks")
        // One done and two open: the totals count all three, while the item list shows only the
        // two open tasks.
        tasks["1"] = task(1, "Set the budget", true)
        tasks["2"] = task(2, "Choose the venue", false)
        tasks["3"] = task(3, "Send the invitations", false)
        val card = GlobalContext.get().get<CheckListCardViewModel>()

        card.loadCard()
        val shown = await(card.events)
        assertEquals(3, shown.numTotalTasks)
        assertEquals(1, shown.numCompletedTasks)
        assertEquals(listOf("Choose the venue", "Send the invitations"), shown.items.map { it.name })

        // Ticks the first item shown, which is task 2, since task 1 is already completed.
        card.updateItem(shown.items[0])
        val ticked = await(card.itemUpdate)
        assertTrue(ticked.completed)
        assertEquals(2, ticked.id)
        assertTrue(tasks["2"]!!.get("completed").asBoolean)

        // Without this reset, await would return the earlier summary immediately instead of
        // waiting for the reload.
        card.events.value = null
        card.loadCard(afterUpdate = true)
        assertEquals(listOf("Send the invitations"), await(card.events).items.map { it.name })
    }

    /**
     * Waits up to 300 rounds of 50 ms for the LiveData to hold an Event, then returns getContent;
     * a null value counts as nothing posted.
     */
    private fun <T> await(liveData: LiveData<out Event<T>?>): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            liveData.value?.let { return it.getContent() }
            Thread.sleep(50)
        }
        throw AssertionError("nothing posted")
    }

    /**
     * Builds a task record with id, title, completion and period text, the fields these checks
     * rely on.
     */
    private fun task(id: Int, title: String, completed: Boolean) = JsonObject().apply {
        addProperty("id", id)
        addProperty("title", title)
        addProperty("completed", completed)
        addProperty("periodText", "12 months before")
    }
}

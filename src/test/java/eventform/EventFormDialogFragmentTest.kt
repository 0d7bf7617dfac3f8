package eventform

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.settings.SettingsDialogFragment
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import guest.GuestListModuleTest
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.time.Duration
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The guest list's event form as the analytics dialog opens it, on the backend stand-in: a new event
 * is created, an event is edited and removed, and the meals setting deletes an event's menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventFormDialogFragmentTest : GuestListModuleTest() {

    /**
     * A getter, so each use reads the collection afresh.
     */
    private val events get() = backend.collection("guestEvents")

    @Test
    fun savingANewEventCreatesItInTheStandIn() {
        var createdId: Int? = null
        // A null eventId opens the form for a new event; onItemSelectedCallback receives the new
        // event's id once it is created.
        val form = open(null).apply { onItemSelectedCallback = { createdId = it } }

        form.requireView().findViewById<GPEditText>(R.id.searchField).inputView.setText("Brunch")
        // performIdentifierAction runs the save item as a tap on it would, without touch events.
        form.requireView().findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_save_event, 0)
        awaitMain { createdId != null }

        val event = events[createdId.toString()]!!
        // Only the title was typed, and both switches come out true.
        assertEquals(listOf("Brunch", true, true), listOf(event.get("title").asString, event.get("trackMeals").asBoolean, event.get("seatingChart").asBoolean))
    }

    @Test
    fun anEventIsEditedAndRemoved() {
        // Seeded with trackMeals true, seatingChart false and empty menus, tables and lists.
        events["2"] = event(2, "Rehearsal")
        var saved = false
        var removed = false
        val edit = open(2).apply { onSuccessCallback = { saved = true } }
        // For event 2 the form shows four rows once loaded.
        awaitMain { rows(edit).adapter?.itemCount == 4 }
        edit.requireView().findViewById<GPEditText>(R.id.searchField).inputView.setText("Rehearsal dinner")
        edit.requireView().findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_save_event, 0)
        awaitMain { saved }
        assertEquals("Rehearsal dinner", events["2"]!!.get("title").asString)

        val remove = open(2).apply { onCancelCallback = { removed = true } }
        awaitMain { rows(remove).adapter?.itemCount == 4 }
        // Clicking the last row's title brings up an AlertDialog whose negative button goes on to
        // remove the event and call onCancelCallback.
        rows(remove).findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.title).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        awaitMain { removed }
        assertFalse(events.containsKey("2"))
    }

    @Test
    fun anEditedEventStaysInTheEditFlowWhenTheFormIsRebuilt() {
        events["2"] = event(2, "Rehearsal")
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        // The tag is the class name, so the rebuilt fragment can be looked up by it after
        // recreate.
        EventFormDialogFragment.newInstance(2).showNow(controller.setup().get().supportFragmentManager, EventFormDialogFragment::class.java.name)

        // As turning the phone does: the system rebuilds the form from its saved state.
        controller.recreate()
        // After recreate, controller.get() is the new activity, whose fragment manager holds the
        // restored form.
        val rebuilt = controller.get().supportFragmentManager.findFragmentByTag(EventFormDialogFragment::class.java.name) as EventFormDialogFragment
        awaitMain { rows(rebuilt).adapter?.itemCount == 4 }
        // The stored title showing again means the rebuilt form is still editing event 2.
        assertEquals("Rehearsal", rebuilt.requireView().findViewById<GPEditText>(R.id.searchField).text)
    }

    @Test
    fun aSettingOfARebuiltFormOpensWithoutAnError() {
        val errors = mutableListOf<Throwable>()
        // Errors RxJava cannot deliver go to this list instead of the default handler; the finally
        // block puts the default back for later tests.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        try {
            val controller = Robolectric.buildActivity(FragmentActivity::class.java)
            controller.get().setTheme(R.style.AppTheme)
            EventFormDialogFragment.newInstance(1).showNow(controller.setup().get().supportFragmentManager, EventFormDialogFragment::class.java.name)
            controller.recreate()
            val rebuilt = controller.get().supportFragmentManager.findFragmentByTag(EventFormDialogFragment::class.java.name) as EventFormDialogFragment
            idle()

            // The second row opens the seating chart setting, on the rebuilt form only.
            openSetting(rebuilt, 1)
            // Comparing with an empty list makes a failure print the collected errors.
            assertEquals(emptyList<Throwable>(), errors)
        } finally {
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun theMealsSettingDeletesAMenuAndReportsTheSwitch() {
        // Two menus on event 1, so the meals setting lists them plus one more item, three in all.
        events["1"]!!.getAsJsonArray("menus").apply { add(menu(1, "Fish")); add(menu(2, "Meat")) }
        val form = open(1)
        // The form lists meals, seating chart and lists; the first row opens the meals setting.
        val settings = openSetting(form, 0)
        val menus = settings.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        awaitMain { menus.adapter?.itemCount == 3 }

        (0 until 2).map { menus.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<TextView>(R.id.title).text == "Fish" }
            .findViewById<android.view.View>(R.id.icon).performClick()
        // Deleting Fish leaves only Meat in the stored menus.
        awaitMain { events["1"]!!.getAsJsonArray("menus").size() == 1 }
        assertEquals("Meat", events["1"]!!.getAsJsonArray("menus")[0].asJsonObject.get("name").asString)

        settings.requireView().findViewById<SwitchCompat>(R.id.toggle).isChecked = false
        settings.requireView().findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_done, 0)
        idle()
        // With the switch off and Done pressed, the form's first row reads the off text.
        assertEquals(
            form.getString(R.string.event_form_setting_off),
            rows(form).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.subtitle).text.toString()
        )
    }

    @Test
    fun theListsSettingShowsTheEventsLists() {
        // A list has the same id and name shape as a menu, so the menu helper builds it.
        events["1"]!!.getAsJsonArray("lists").add(menu(1, "Family"))
        // The third row opens the lists setting, which has no switch.
        val settings = openSetting(open(1), 2)
        val lists = settings.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        awaitMain { lists.adapter?.itemCount == 2 }
        idle()
        // isShown holds only if the list and all its parents are visible.
        assertTrue(lists.isShown)
    }

    /** Waits for [form]'s three setting rows and opens the one at [row]. */
    private fun openSetting(form: EventFormDialogFragment, row: Int): SettingsDialogFragment {
        // single() fails unless the click added exactly one child fragment.
        awaitMain { rows(form).adapter?.itemCount == 3 }
        rows(form).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()
        return form.childFragmentManager.fragments.single() as SettingsDialogFragment
    }

    private fun open(eventId: Int?): EventFormDialogFragment {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val form = EventFormDialogFragment.newInstance(eventId)
        form.showNow(activity.supportFragmentManager, EventFormDialogFragment::class.java.name)
        // Taps on the toolbar and rows are ignored within a second of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return form
    }

    private fun rows(form: EventFormDialogFragment) = form.requireView().findViewById<RecyclerView>(R.id.searchResults)

    private fun event(id: Int, title: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("name", title)
        addProperty("title", title)
        addProperty("trackMeals", true)
        addProperty("seatingChart", false)
        listOf("menus", "tables", "lists").forEach { add(it, JsonArray()) }
    }

    private fun menu(id: Int, name: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("name", name)
    }

    /**
     * Two seconds clears the one-second tap guard and runs the tasks that fall due within that
     * time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
}

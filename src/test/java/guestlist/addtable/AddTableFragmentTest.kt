package guestlist.addtable

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.binding4.CoordinatorFormBinding
import app.ui.binding2.SearchFieldBinding
import app.res.ViewIds
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import com.google.gson.JsonObject
import java.time.Duration
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.guestListModule
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestTable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * The add-table dialog (AddTableFragment on the guest list's Koin module): a new table named and
 * sized in the form is saved through the stand-in, and the saved table goes back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddTableFragmentTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start()
        val httpClient = HttpClientImpl(null, CustomHeadersInterceptor(), ResponseListenerInterceptor())
        val base = "http://${backend.address()}"
        // Unlike GuestListModuleTest, no tracking or shared-events bindings are registered here,
        // only the client and the guest list module.
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                module { single<HttpClient> { httpClient } },
                guestListModule("$base/tools/", "$base/core/") { true }
            )
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun addingATableSavesItThroughTheStandIn() {
        // Stays null until the dialog calls onTableSelected, which settle polls for.
        var saved: GuestTable? = null
        val binding = openForm { saved = it }

        binding.firstEdit.text = "Family table"
        // The size goes in through the counter widget's own property, not through its text field.
        binding.counterInput.counter = 10
        // Taps are ignored within a second of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The save is triggered as a menu action on the toolbar, by its id, without touching any
        // view.
        binding.toolbar.menu.performIdentifierAction(ViewIds.addTableAction, 0)
        settle { saved != null }

        assertEquals("Family table", saved?.name)
        // The type is ROUND even though the test never chose it.
        assertEquals(GuestTable.Type.ROUND, saved?.type)
        // Event 1 is the id passed to newInstance in openForm. The new table is read as element 0
        // of that event's tables.
        val table = backend.collection("guestEvents")["1"]!!.getAsJsonArray("tables")[0].asJsonObject
        assertEquals("Family table", table["name"].asString)
        assertEquals(10, table["size"].asInt)
    }

    @Test
    fun aSizeTypedPastTheCounterIsSavedAsTheLargestSize() {
        var saved: GuestTable? = null
        val binding = openForm { saved = it }

        binding.firstEdit.text = "Family table"
        // Typed beyond Int range, then plus tapped while the field still has it.
        val counter = SearchFieldBinding.bind(binding.counterInput.getChildAt(0))
        // 99999999999 is larger than Int.MAX_VALUE (2147483647), so the field's text cannot be
        // parsed as an Int.
        counter.input.setText("99999999999")
        counter.searchIcon.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        binding.toolbar.menu.performIdentifierAction(ViewIds.addTableAction, 0)
        settle { saved != null }

        val table = backend.collection("guestEvents")["1"]!!.getAsJsonArray("tables")[0].asJsonObject
        // With a size out of range typed in, the stored size must equal the counter's max and not
        // some wrapped or partial value.
        assertEquals(binding.counterInput.max, table["size"].asInt)
    }

    @Test
    fun anEditFormRebuiltByTheSystemStillShowsItsTable() {
        // The table with id 3 is seeded before the dialog opens, so the edit form for tableId 3
        // has something to load.
        backend.collection("guestEvents")["1"]!!.getAsJsonArray("tables").add(JsonObject().apply {
            addProperty("id", 3)
            addProperty("name", "Family table")
            addProperty("type", "round")
            addProperty("size", 8)
        })
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        // The dialog is shown with a tag because the fragment the activity rebuilds is a new
        // instance, which can only be found again by that tag.
        AddTableFragment.newInstance(1, tableId = 3).showNow(controller.setup().get().supportFragmentManager, "AddTableFragment")

        // As turning the phone does: the system rebuilds the dialog from its saved state.
        controller.recreate()
        val rebuilt = controller.get().supportFragmentManager.findFragmentByTag("AddTableFragment")!!
        val binding = CoordinatorFormBinding.bind(rebuilt.requireView())
        // Only the saved arguments remain after the rebuild, so the test waits for the reloaded
        // form's rows before reading the name.
        settle { (binding.recyclerView.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Family table", binding.firstEdit.text)
    }

    /** The add-table dialog shown over an activity, its form loaded; [onSaved] gets the table it saves. */
    private fun openForm(onSaved: (GuestTable) -> Unit): CoordinatorFormBinding {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val dialog = AddTableFragment.newInstance(1)
        // The callback is set on this instance before it is shown. A dialog rebuilt by the system
        // would not have it.
        dialog.onTableSelected = onSaved
        dialog.showNow(activity.supportFragmentManager, null)
        val binding = CoordinatorFormBinding.bind(dialog.requireView())
        // Returns only after the form's adapter has rows, so tests write into fields that are
        // already bound.
        settle { (binding.recyclerView.adapter?.itemCount ?: 0) > 0 }
        return binding
    }

    /** Lets the stand-in answer and the main looper run what it posts (the clock on), until [done] holds. */
    private fun settle(done: () -> Boolean) = awaitMain {
        // Each poll moves the main looper's clock forward by 100 ms, which runs delayed posts such
        // as the clock's ticks, and then checks done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }
}

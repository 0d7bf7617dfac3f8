package vendors.filters

import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import app.filters.FiltersViewModel
import app.filters2.FilterGroup2
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.time.Duration

/**
 * The expanded vendor filters (FiltersExpandedActivity's view model, from the app's Koin modules):
 * for a sector it loads the stand-in's filter groups, and a service checked there is what it hands
 * back as the chosen filters.
 */
@RunWith(RobolectricTestRunner::class)
class FiltersExpandedTest {

    @Test
    fun aCheckedServiceIsHandedBackAsTheChosenFilters() {
        val viewModel = GlobalContext.get().get<FiltersViewModel>()
        viewModel.filterParams = hashMapOf("id_sector" to "1")
        viewModel.initialize()
        waitUntil { viewModel.filterGroups.any { it.type == FilterGroup2.GroupType.DEFAULT } }

        val services = viewModel.filterGroups.first { it.title == "Services" }
        val context = RuntimeEnvironment.getApplication()
        viewModel.onItemChecked(services.items.first { it.title == "Accommodation" }, CheckBox(context), TextView(context))
        viewModel.publishFilters()
        idle(100)

        val result = viewModel.filtersResult.value!!.getContent()
        assertEquals(setOf("Accommodation"), result["faqs"])
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun waitUntil(condition: () -> Boolean) = (1..100).firstOrNull {
        idle(100)
        condition().also { if (!it) Thread.sleep(50) }
    } ?: throw AssertionError("timed out")

    companion object {
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.start().pointAppHere()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.close()
            System.getProperties().stringPropertyNames().filter { it.startsWith("planner.") }.forEach { System.clearProperty(it) }
        }
    }
}

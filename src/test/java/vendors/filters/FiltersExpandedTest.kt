/*
 * Drives the expanded filters activity with a sector query and reaches its list through the
 * fragment in the fragment container and that fragment's data binding. The test waits for the
 * group row, clicks it, waits for the service row it reveals and clicks that. It then presses the
 * apply button and reads the result from the activity's shadow. The row helper lays the list out
 * itself before each search, and stopKoin runs after every test, failed or not.
 */
package vendors.filters

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.CorporateListBinding
import app.res.ViewIds
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.presentation.vendors.filters.expanded.FiltersExpandedActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The expanded vendor filters as the vendors tab opens them (a sector chosen): the stand-in's
 * filter groups are listed, and a service checked in its group and applied goes back to the
 * caller as the chosen filters.
 */
@RunWith(RobolectricTestRunner::class)
class FiltersExpandedTest : StandInBackendTest() {

    @Test
    fun aCheckedServiceIsHandedBackAsTheChosenFilters() {
        // The query goes as a HashMap, which the intent holds as a Serializable.
        val intent = Intent(RuntimeEnvironment.getApplication(), FiltersExpandedActivity::class.java)
            .putExtra("query", hashMapOf("id_sector" to "1"))
        val controller = Robolectric.buildActivity(FiltersExpandedActivity::class.java, intent).setup()
        val fragment = controller.get().supportFragmentManager.findFragmentById(ViewIds.fragmentContainer)!!
        // getBinding gives null for a root not inflated through data binding, and the !! then
        // fails the test.
        val screen = DataBindingUtil.getBinding<CorporateListBinding>(fragment.requireView())!!

        waitUntil { row(screen.recyclerView, "Services") != null }
        row(screen.recyclerView, "Services")!!.performClick()
        // The service row appears only after its group row is clicked, so it is waited for
        // separately.
        waitUntil { row(screen.recyclerView, "Accommodation") != null }
        row(screen.recyclerView, "Accommodation")!!.performClick()
        screen.button.performClick()
        idle(100)

        val result = shadowOf(controller.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The result is a serialized map whose faqs entry holds the checked service names as a
        // set.
        assertEquals(setOf("Accommodation"), (result.resultIntent.getSerializableExtra("result") as Map<*, *>)["faqs"])
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    /** The list's row showing the text, laid out as the screen lays it out. */
    private fun row(list: RecyclerView, text: String): View? {
        // Measuring with 0, an unspecified spec, and laying out at 1000 × 5000 px makes the list
        // attach views for its rows; only attached children are searched.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        // findViewsWithText matches any view whose text contains the given text, ignoring case, so
        // the exact comparison keeps a longer label from matching; each match is cast to TextView.
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { child ->
            arrayListOf<View>().also { child.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
                .any { (it as TextView).text.toString() == text }
        }
    }

    /**
     * Runs the main looper's tasks due within the given time.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Each check first runs 100 ms of main-looper work, then reads the condition.
     */
    private fun waitUntil(condition: () -> Boolean) = awaitMain {
        idle(100)
        condition()
    }
}

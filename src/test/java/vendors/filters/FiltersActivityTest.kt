package vendors.filters

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ActivityFiltersBinding
import android.view.ViewGroup
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.touchCentre
import net.wellavik.launcher.presentation.screens.providers.filters.FiltersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.google.gson.JsonObject
import providers.filters.ui.VendorAdapter
import providers.filters.ui.VendorViewHolder
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The vendor filters screen as the vendors tab opens it (a sector chosen): a name typed in its
 * vendor search (its second tab, touched) lists the stand-in's vendors of that sector, and the one touched goes back to the
 * caller as the detail to open.
 */
@RunWith(RobolectricTestRunner::class)
class FiltersActivityTest : StandInBackendTest() {

    @Test
    fun aVendorFoundByNameIsHandedBackAsTheDetail() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FiltersActivity::class.java)
            .putExtra("groupId", "10")
            .putExtra("sectorId", "1")
        val controller = Robolectric.buildActivity(FiltersActivity::class.java, intent).setup()
        // The layout is the content view's first child, and binding it reaches the tabs, search
        // field and list without lookups by id.
        val screen = ActivityFiltersBinding.bind(controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // Half a second of main-looper time lets the setup's posted work run before the tab is
        // touched.
        idle(500)

        // The second tab opens the vendor search.
        val activity = controller.get()
        // The touch goes through the activity's dispatchTouchEvent at the tab's centre, so it
        // reaches the tab as a screen touch would.
        screen.tabs.getTabAt(1)!!.view.touchCentre(activity::dispatchTouchEvent)
        screen.searchInput.setText("aurora")
        val results = screen.resultsList
        // A holder exists only once its row is laid out, so the count alone is not enough; the row
        // must also be shown before it can be touched.
        waitUntil { results.adapter?.itemCount == 1 && results.findViewHolderForAdapterPosition(0)?.itemView?.isShown == true }
        results.findViewHolderForAdapterPosition(0)!!.itemView.touchCentre(activity::dispatchTouchEvent)
        idle(100)

        // The shadow exposes the code and intent the activity set as its result.
        val result = shadowOf(controller.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("native_detail", result.resultIntent.action)
        // The detail is the vendor's path; the count of 1 above makes 101 the only match for
        // aurora.
        assertEquals("/vendors/101", result.resultIntent.getStringExtra("detail"))
        stopKoin()
    }

    /** A result row that showed a vendor's logo shows none once the list reuses it for a vendor without one. */
    @Test
    fun aRowReusedForAVendorWithoutALogoShowsNoLogo() {
        // Villa Aurora's logo: an image the stand-in draws (a couple's countdown).
        backend.collection("users")["ana@example.com"] = JsonObject().apply {
            // The wedding date is in seconds, 100 days (100 × 86400 s) from now.
            addProperty("id", "7"); addProperty("name", "Ana")
            add("profile", JsonObject().apply { addProperty("weddingDate", System.currentTimeMillis() / 1000 + 100 * 86400) })
        }
        backend.collection("vendors")["101"]!!.addProperty("logo", "http://${backend.address()}/countdowns/7.png")
        val intent = Intent(RuntimeEnvironment.getApplication(), FiltersActivity::class.java).putExtra("groupId", "10").putExtra("sectorId", "1")
        val activity = Robolectric.buildActivity(FiltersActivity::class.java, intent).setup().get()
        val screen = ActivityFiltersBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        idle(500)
        screen.tabs.getTabAt(1)!!.view.touchCentre(activity::dispatchTouchEvent)
        // The single letter a matches both vendors, giving the two rows the rebinding needs.
        screen.searchInput.setText("a")
        val results = screen.resultsList
        // The order of the two rows is not assumed: positions 0 and 1 are both checked for the
        // holder named Villa Aurora, which gives null while neither is laid out.
        val aurora = { (0 until 2).firstNotNullOfOrNull { (results.findViewHolderForAdapterPosition(it) as? VendorViewHolder)?.takeIf { row -> row.nameText?.text == "Villa Aurora" } } }
        // The logo loads after the row binds, so the wait lasts until its drawable is set.
        waitUntil { results.adapter?.itemCount == 2 && aurora()?.logoImage?.drawable != null }

        // The row is then rebound to the other position, as the list does when it recycles a row:
        // 1 - position turns 0 into 1 and 1 into 0. It must then show Casa del Lago with no logo.
        val row = aurora()!!
        (results.adapter as VendorAdapter).bindViewHolder(row, 1 - row.bindingAdapterPosition)
        assertEquals("Casa del Lago", row.nameText?.text.toString())
        assertNull(row.logoImage?.drawable)
        // These two steps undo the logo and user added at the start.
        backend.collection("vendors")["101"]!!.remove("logo")
        backend.collection("users").remove("ana@example.com")
        stopKoin()
    }

    /**
     * Advances the main looper's clock by the given time, running the tasks posted up to then.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Each check hands awaitMain a step that first runs 100 ms of main-looper work and then reads
     * the condition.
     */
    private fun waitUntil(condition: () -> Boolean) = awaitMain {
        idle(100)
        condition()
    }
}

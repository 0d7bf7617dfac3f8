/*
 * Shows the expense dialog in a bare activity over a backend seeded with one budget, then fills
 * category, description and cost by touches and typed text. The checks look only at the backend's
 * budgets collection. A cost of abc leaves the seeded entry alone and puts an error on the cost
 * field. A cost of 1,000 is stored as a second entry, under key 2, worth 1000. open seeds and
 * shows the dialog, fill drives the form, and stop resets state between tests.
 */
package addnewexpense

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.res.Id
import app.binding3.FormScreenBinding
import com.google.gson.JsonObject
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.find
import net.wellavik.launcher.touchCentre
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * The expense dialog's rule (an expense added from a task's detail, saved and linked: ChecklistFromHomeTest): a cost that is not
 * a number is refused on the form, and nothing is stored.
 */
@RunWith(RobolectricTestRunner::class)
class AddNewExpenseFragmentTest : StandInBackendTest() {

    @After
    fun stop() {
        // Koin is stopped so the next test's fresh activity can start it again. Clearing the
        // budgets makes each test count from the single entry that open adds.
        stopKoin()
        backend.collection("budgets").clear()
    }

    @Test
    fun aCostThatIsNotANumberIsRefused() {
        val fragment = open()
        fill(fragment, "Flowers", "abc")

        val costField = FormScreenBinding.bind(fragment.requireView()).thirdInputLayout
        awaitMain { costField.error != null }
        // The cost field's error is only half the refusal; the count below is the other half.
        assertNotNull(costField.error)
        // Size 1 is the budget open seeded, so the refused save stored nothing.
        assertEquals(1, backend.collection("budgets").size)
    }

    @Test
    fun aCostWithAThousandsSeparatorIsStoredWhole() {
        fill(open(), "Flowers", "1,000")

        // The wait ends once a second budget exists beside the seeded one.
        awaitMain { backend.collection("budgets").size == 2 }
        // Reading 1000 means the comma was taken as a thousands separator. Had it been read as a
        // decimal point, the value would be 1.0.
        assertEquals(1000.0, backend.collection("budgets")["2"]!!.get("estimatedCost").asString.toDouble(), 0.0)
    }

    private fun open(): AddNewExpenseFragment {
        // This budget gives the category picker its Decoration entry, which fill then picks.
        backend.collection("budgets")["1"] = JsonObject().apply {
            addProperty("id", 1)
            addProperty("title", "Decoration")
            addProperty("categoryTitle", "Decoration")
            addProperty("estimatedCost", "1200")
        }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The activity takes the dialog's theme before setup, so the fragment is inflated in it.
        controller.get().setTheme(R.style.ExpenseDialog)
        val fragment = AddNewExpenseFragment()
        // showNow commits at once, so requireView works as soon as this returns.
        fragment.showNow(controller.setup().get().supportFragmentManager, null)
        return fragment
    }

    /** Picks the first category, types the description and the cost, and saves. */
    private fun fill(fragment: AddNewExpenseFragment, description: String, cost: String) {
        val view = fragment.requireView()
        val window = fragment.requireDialog()
        // The fields take taps a second after the clock starts (their listeners drop quick repeats); the category field takes a
        // finger once the categories have loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Each round touches the category field again until an alert dialog is showing, since the
        // field only opens the picker once categories have loaded.
        val picker = awaitValue {
            view.findViewById<EditText>(Id.categoryInput).touchCentre(window::dispatchTouchEvent)
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        }
        // Idling lets the picker lay out its rows before one is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        picker.listView.find(TextView::class.java) { it.text.toString() == "Decoration" }!!.touchCentre(picker::dispatchTouchEvent)
        // Waits until the picked category has reached the field, so the save below sees it.
        awaitValue { view.findViewById<EditText>(Id.categoryInput).text.toString().takeIf { it == "Decoration" } }
        view.findViewById<EditText>(Id.descriptionInput).setText(description)
        view.findViewById<EditText>(Id.costInput).setText(cost)
        // Moves the clock two seconds again so the save button's listener takes the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.findViewById<android.view.View>(Id.saveButton).touchCentre(window::dispatchTouchEvent)
    }
}

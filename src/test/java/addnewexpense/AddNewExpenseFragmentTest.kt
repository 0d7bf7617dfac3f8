package addnewexpense

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.budget2.BudgetCardViewModel
import app.res.Id
import app.binding3.FormScreenBinding
import com.google.gson.JsonObject
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Adding an expense on its dialog, on the app's Koin and the backend stand-in (the task detail opens it,
 * ChecklistFromHomeTest): the categories come from
 * the stand-in, one is picked, description and cost are typed, and Save creates the expense there, hands
 * back its id, and the home's budget card counts its cost; a cost that is not a number is refused.
 */
@RunWith(RobolectricTestRunner::class)
class AddNewExpenseFragmentTest : StandInBackendTest() {

    @After
    fun stop() {
        stopKoin()
        backend.collection("budgets").clear()
    }

    @Test
    fun savesTheExpenseUnderThePickedCategoryAndTheBudgetCardCountsIt() {
        var savedId: Int? = null
        val fragment = open().apply { setBudgetIdListener { savedId = it } }
        fill(fragment, "Flowers", "450")
        awaitMain { savedId != null }

        assertEquals(2, savedId)
        assertEquals("Flowers", backend.collection("budgets")["2"]!!.get("title").asString)
        val card = GlobalContext.get().get<BudgetCardViewModel>().apply { get() }
        awaitMain { card.events.value != null }
        assertEquals("1650.00", card.events.value!!.getContent().firstItem?.value)
    }

    @Test
    fun aCostThatIsNotANumberIsRefused() {
        val fragment = open()
        fill(fragment, "Flowers", "abc")

        val costField = FormScreenBinding.bind(fragment.requireView()).thirdInputLayout
        awaitMain { costField.error != null }
        assertNotNull(costField.error)
        assertEquals(1, backend.collection("budgets").size)
    }

    private fun open(): AddNewExpenseFragment {
        backend.collection("budgets")["1"] = JsonObject().apply {
            addProperty("id", 1)
            addProperty("title", "Decoration")
            addProperty("categoryTitle", "Decoration")
            addProperty("estimatedCost", "1200")
        }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.ExpenseDialog)
        val fragment = AddNewExpenseFragment()
        fragment.showNow(controller.setup().get().supportFragmentManager, null)
        return fragment
    }

    /** Picks the first category, types the description and the cost, and saves. */
    private fun fill(fragment: AddNewExpenseFragment, description: String, cost: String) {
        val view = fragment.requireView()
        // The fields take taps a second after the clock starts (their listeners drop quick repeats).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        awaitMain { view.findViewById<EditText>(Id.categoryInput).performClick() && ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        awaitMain { view.findViewById<EditText>(Id.categoryInput).text.toString() == "Decoration" }
        view.findViewById<EditText>(Id.descriptionInput).setText(description)
        view.findViewById<EditText>(Id.costInput).setText(cost)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.findViewById<android.view.View>(Id.saveButton).performClick()
    }
}

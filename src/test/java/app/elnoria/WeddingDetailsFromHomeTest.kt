package app.elnoria

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FormScreenBinding
import app.actions2.HomeScreenAdapter
import app.citysearch.CitySearchDialogFragment
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.find
import net.wellavik.launcher.rowWith
import homescreen.HomeFragmentTest
import homescreen.HomeFragmentTest.Companion.cardOf
import homescreen.HomeFragmentTest.Companion.touch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * The home's wedding info card (shown to a couple whose wedding date or city is missing) opens the wedding info form (WeddingDetailsDialog): the towns found follow the text typed (none for a text that names no town), the city picked and the date
 * chosen are saved at the stand-in, and the card is then put off ("show later").
 */
@RunWith(RobolectricTestRunner::class)
class WeddingDetailsFromHomeTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun theWeddingInfoIsSavedAndTheCardPutOff() {
        val (dialog, form) = openWeddingDetails()

        form.firstInput.onValueClick!!()
        awaitMain { dialog.childFragmentManager.fragments.any { it is CitySearchDialogFragment && it.view != null } }
        val picker = dialog.childFragmentManager.fragments.filterIsInstance<CitySearchDialogFragment>().single()
        val input = picker.requireView().findViewById<EditText>(R.id.input)
        val cities = picker.requireView().findViewById<RecyclerView>(R.id.list)
        // The towns listed follow the text; a text that names no town lists none.
        for ((text, found) in listOf("mad" to 1, "madx" to 0, "mad" to 1)) {
            input.setText(text)
            awaitMain { cities.adapter?.itemCount == found }
        }
        tap(cities.rowWith("Madrid")!!)
        form.thirdInput.onValueClick!!()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2027, 5, 12) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        tap(form.saveButton)
        awaitMain { backend.collection("elnoRia")["info"]?.has("later") == true }

        val info = backend.collection("elnoRia")["info"]!!
        assertEquals("Madrid", form.firstInput.text)
        assertEquals("28079", info.get("cityId").asString)
        assertEquals(LocalDate.of(2027, 6, 12).atStartOfDay(ZoneOffset.UTC).toEpochSecond(), info.get("weddingDate").asLong)
    }

    @Test
    fun fieldsDeclaredWithoutABottomLabelShowNoneWhileTheUserTypes() {
        val (_, form) = openWeddingDetails()

        form.secondInput.input!!.setText("600123456")
        for (field in listOf(form.thirdInput, form.firstInput, form.secondInput)) {
            assertEquals(View.INVISIBLE, field.viewBinding.bottomLabel.visibility)
        }
    }

    /** The wedding info form, opened by the card's button touched in the signed-in home's window, once it has loaded. */
    private fun openWeddingDetails(): Pair<WeddingDetailsDialog, FormScreenBinding> {
        val activity = HomeFragmentTest.openSignedInHome().requireActivity()
        val cards = activity.window.decorView.find(RecyclerView::class.java) { it.adapter is HomeScreenAdapter }!!
        // The card's button, touched in the home's window.
        activity.touch {
            cards.cardOf("elnoRiaCard") { it.find(TextView::class.java) { text -> text.text.toString() == "Add the details" } != null }
                .find(TextView::class.java) { it.text.toString() == "Add the details" }!!
        }
        var dialog: WeddingDetailsDialog? = null
        awaitMain { dialog = activity.supportFragmentManager.find(); dialog?.view != null }
        val form = FormScreenBinding.bind(dialog!!.requireView())
        awaitMain { form.loadingView.visibility == View.GONE }
        return dialog!! to form
    }

    // Taps are ignored within a second of the last one (and of the clock's start).
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
    }

    private fun FragmentManager.find(): WeddingDetailsDialog? =
        fragments.firstNotNullOfOrNull { it as? WeddingDetailsDialog ?: it.childFragmentManager.find() }
}

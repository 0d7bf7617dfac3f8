package editprofile

import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.find
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.touchCentre
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.endpoints.UrlConfig
import android.webkit.WebView
import app.webview.WebViewFragment
import solnovo.PlannerDeepNavigationController
import databinding.VendorSearchBinding
import java.time.Duration
import net.wellavik.launcher.awaitValue
import app.binding.ProfileEditBinding
import app.bradetro.EditProfileFragment
import app.res.ViewIds
import androidx.databinding.DataBindingUtil
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import homescreen.HomeFragmentTest
import homescreen.HomeFragmentTest.Companion.touch
import java.text.DateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import net.wellavik.launcher.presentation.screens.main.MainActivity
import net.wellavik.planner.multi.home.presentation.views.HomeScreenToolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import profilesummary.SummaryDialog
import accessibility3.VendorSearchDialog
import net.wellavik.launcher.R
import org.koin.core.context.GlobalContext

/**
 * The edit-profile dialog as the home opens it: the toolbar's profile summary, "Edit your profile";
 * the dialog shows the stand-in's profile, and a name edited and saved is kept there and closes it,
 * and the home of the app opened again names the user and the partner so; the stored wedding date
 * shows, a date and times picked (the date and start time by a touch) show and are saved, and the
 * home shows the saved date.
 */
@RunWith(RobolectricTestRunner::class)
class EditProfileFromHomeTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() {
        stopKoin()
        backend.collection("users").clear()
    }

    @Test
    fun anEditedNameIsSaved() {
        val (dialog, form) = openEditProfile()
        val user = backend.collection("users")["ana@example.com"]!!
        val start = dialog.requireActivity().intent
        awaitMain { form.ownerNameInput.text.toString() == "Ana" }

        form.ownerNameInput.setText("Ana Ruiz")
        form.partnerNameInput.setText("Luis")
        dialog.requireView().findViewById<View>(ViewIds.saveButton).performClick()
        awaitMain { !dialog.isAdded }

        assertEquals("Ana Ruiz", user.getAsJsonObject("profile").get("fullName").asString)
        // The app opened again: its home's header names the user and the partner as saved.
        val reopened = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        awaitMain { reopened.window.decorView.find(HomeScreenToolbar::class.java)?.title?.toString() == "Ana Ruiz & Luis" }
    }

    @Test
    fun storedDateShowsAndPickedDateAndTimesAreSaved() {
        val stored = LocalDate.of(2027, 5, 14).atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond()
        val user = JsonObject().apply {
            addProperty("id", "7"); addProperty("mail", "ana@example.com"); addProperty("name", "Ana")
            add("profile", JsonObject().apply { addProperty("ownerRole", "bride"); addProperty("weddingDate", stored) })
        }
        backend.collection("users")["ana@example.com"] = user
        val (dialog, form) = openEditProfile()
        awaitMain { form.weddingDateInput.text.toString() == shown(LocalDate.of(2027, 5, 14)) }

        // The date's shown text and the start time are touched through the dialog's window.
        dialog.touch(form.weddingDateInput)
        val header = { picker: android.app.Dialog, id: String -> (picker.findViewById<View>(Resources.getSystem().getIdentifier(id, "id", "android")).background as ColorDrawable).color }
        val dateHeader = header(ShadowDialog.getLatestDialog(), "date_picker_header")
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2027, 5, 19); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        dialog.touch(form.weddingStartTimeInput)
        // The time picker's header has the date picker's ground (white on dark pink, not on teal).
        assertEquals(dateHeader, header(ShadowDialog.getLatestDialog(), "time_header"))
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(17, 30); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        form.weddingEndTimeInput.performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(23, 0); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        awaitMain { listOf(form.weddingDateInput, form.weddingStartTimeInput, form.weddingEndTimeInput).map { it.text.toString() } == listOf(shown(LocalDate.of(2027, 6, 19)), "17:30", "23:00") }
        val home = dialog.requireActivity()
        dialog.requireView().findViewById<View>(ViewIds.saveButton).performClick()
        awaitMain { !dialog.isAdded }
        // The home's toolbar shows the new date without the app being opened again.
        val longDate = DateFormat.getDateInstance(DateFormat.LONG).format(Date.from(LocalDate.of(2027, 6, 19).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant()))
        awaitMain { home.window.decorView.find(HomeScreenToolbar::class.java)?.subtitle?.toString()?.endsWith(longDate) == true }

        val profile = user.getAsJsonObject("profile")
        assertEquals(
            listOf(LocalDate.of(2027, 6, 19), "17:30", "23:00"),
            listOf(Instant.ofEpochSecond(profile.get("weddingDate").asLong).atZone(ZoneId.systemDefault()).toLocalDate(),
                profile.get("celebrationStartTime").asString, profile.get("celebrationEndTime").asString),
        )
    }

    /**
     * The privacy icon opens the couple's profile page on the web host; the venue's frame opens the vendor search, where a venue found,
     * marked hired and added (each by a touch through the search's window) shows in the open form, beside the names typed and the
     * partner's role picked before, which Save stores with it; it is the couple's venue when edit profile opens again.
     */
    @Test
    fun privacyOpensTheProfileAndAVenueFoundIsSaved() {
        val (dialog, form) = openEditProfile()
        val view = dialog.requireView()
        val activity = dialog.requireActivity()
        awaitMain { form.ownerNameInput.text.toString() == "Ana" }
        form.ownerNameInput.setText("Ana Ruiz")
        form.partnerNameInput.setText("Luis")
        dialog.touch(view.findViewById(ViewIds.partnerRoleInput))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it.getChildAt(1), 1, 1) }

        dialog.touch(view.findViewById(R.id.editProfilePrivacy))
        awaitMain {
            (GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? WebViewFragment)?.view?.find(WebView::class.java)
                ?.let { shadowOf(it).lastLoadedUrl }?.startsWith(GlobalContext.get().get<UrlConfig>().webUrl() + "/profile/7?") == true
        }
        dialog.touch(view.findViewById(R.id.editProfileVendor))
        val search = awaitValue { activity.supportFragmentManager.fragments.filterIsInstance<VendorSearchDialog>().singleOrNull()?.takeIf { it.view?.isLaidOut == true } }
        val fields = VendorSearchBinding.bind(search.requireView())
        val finger = { field: View -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); field.touchCentre(search.requireDialog()::dispatchTouchEvent); shadowOf(Looper.getMainLooper()).idle() }
        finger(fields.etVendorSearch)
        fields.etVendorSearch.setText("aurora")
        finger(awaitValue { fields.vendorList.find(TextView::class.java) { it.text == "Villa Aurora" } }.let { name -> generateSequence(name as View) { it.parent as View }.first { it.parent === fields.vendorList } })
        finger(fields.hiredIcon)
        finger(fields.addButton)

        val user = backend.collection("users")["ana@example.com"]!!
        awaitMain { user.getAsJsonObject("profile").getAsJsonObject("venue")?.get("name")?.asString == "Villa Aurora" }
        // The open form shows it at once and keeps what was typed and picked there; Save sends them all.
        awaitMain { view.findViewById<TextView>(R.id.editProfileVendorName).text.toString() == "Villa Aurora" }
        assertEquals(
            listOf("Ana Ruiz", "Luis", "Bride", "Groom"),
            listOf(form.ownerNameInput, form.partnerNameInput, view.findViewById<TextView>(ViewIds.roleInput), view.findViewById<TextView>(ViewIds.partnerRoleInput)).map { it.text.toString() },
        )
        dialog.touch(view.findViewById(ViewIds.saveButton))
        awaitMain { !dialog.isAdded }
        val profile = user.getAsJsonObject("profile")
        assertEquals(
            listOf("Ana Ruiz", "Luis", "bride", "groom", "Villa Aurora"),
            listOf(profile.get("fullName"), profile.getAsJsonObject("partner")?.get("name"), profile.get("ownerRole"), profile.get("partnerRole"), profile.getAsJsonObject("venue").get("name")).map { it?.asString },
        )
        // The app opened again (the home opens edit profile once a session): its edit profile shows the venue.
        val (_, again) = openEditProfile(Robolectric.buildActivity(MainActivity::class.java, activity.intent).setup().get(), "Ana Ruiz")
        awaitMain { again.root.findViewById<TextView>(R.id.editProfileVendorName).text.toString() == "Villa Aurora" }
    }

    /** A date as the form shows it (the device's medium date format). */
    private fun shown(date: LocalDate) = DateFormat.getDateInstance().format(Date.from(date.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant()))

    /**
     * The signed-in home's header name, touched: its summary names the user, [name], with her role (each user here is a bride); its
     * "Edit your profile": the dialog and its form, once laid out.
     */
    private fun openEditProfile(activity: FragmentActivity = HomeFragmentTest.openSignedInHome().requireActivity(), name: String = "Ana"): Pair<EditProfileFragment, ProfileEditBinding> {
        activity.touch { awaitValue { activity.window.decorView.find(HomeScreenToolbar::class.java)?.let { bar -> bar.find(TextView::class.java) { it.text.isNotEmpty() && it.text == bar.title && it.isLaidOut } } } }
        awaitMain { activity.supportFragmentManager.findFragmentByTag(SummaryDialog::class.java.simpleName)?.view?.find(TextView::class.java) { it.text == "$name (bride)" } != null }
        val summary = activity.supportFragmentManager.findFragmentByTag(SummaryDialog::class.java.simpleName)!!
        summary.requireView().find(TextView::class.java) { it.text == "Edit your profile" }!!.performClick()
        var dialog: EditProfileFragment? = null
        awaitMain { dialog = activity.supportFragmentManager.find(); dialog?.view?.isLaidOut == true }
        return dialog!! to DataBindingUtil.getBinding<ProfileEditBinding>(dialog!!.requireView())!!
    }

    /** A finger down and up on the view's centre through the dialog's window, the form scrolled to show the view. */
    private fun EditProfileFragment.touch(view: View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        view.touchCentre(requireDialog()::dispatchTouchEvent)
        // The view's click is posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun FragmentManager.find(): EditProfileFragment? =
        fragments.firstNotNullOfOrNull { it as? EditProfileFragment ?: it.childFragmentManager.find() }
}

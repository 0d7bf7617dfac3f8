package editprofile

import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.find
import net.wellavik.launcher.awaitMain
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.binding.ProfileEditBinding
import app.bradetro.BradeTroFragment
import app.res.ViewIds
import androidx.databinding.DataBindingUtil
import homescreen.HomeFragmentTest
import net.wellavik.planner.multi.home.presentation.views.HomeScreenToolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profilesummary.SummaryDialog

/**
 * The edit-profile dialog as the home opens it: the toolbar's profile summary, "Edit your profile";
 * the dialog shows the stand-in's profile, and a name edited and saved is kept there and closes it.
 */
@RunWith(RobolectricTestRunner::class)
class EditProfileFromHomeTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun anEditedNameIsSaved() {
        val activity = HomeFragmentTest.openSignedInHome().requireActivity()
        val user = backend.collection("users")["ana@example.com"]!!

        awaitMain { activity.window.decorView.find(HomeScreenToolbar::class.java)?.performClick() == true }
        awaitMain { activity.supportFragmentManager.findFragmentByTag(SummaryDialog::class.java.simpleName)?.view != null }
        val summary = activity.supportFragmentManager.findFragmentByTag(SummaryDialog::class.java.simpleName)!!
        summary.requireView().find(TextView::class.java) { it.text == "Edit your profile" }!!.performClick()
        var dialog: BradeTroFragment? = null
        awaitMain { dialog = activity.supportFragmentManager.find(); dialog?.view != null }
        val form = DataBindingUtil.getBinding<ProfileEditBinding>(dialog!!.requireView())!!
        awaitMain { form.ownerNameInput.text.toString() == "Ana" }

        form.ownerNameInput.setText("Ana Ruiz")
        dialog!!.requireView().findViewById<View>(ViewIds.saveButton).performClick()
        awaitMain { !dialog!!.isAdded }

        assertEquals("Ana Ruiz", user.getAsJsonObject("profile").get("fullName").asString)
    }

    private fun FragmentManager.find(): BradeTroFragment? =
        fragments.firstNotNullOfOrNull { it as? BradeTroFragment ?: it.childFragmentManager.find() }
}

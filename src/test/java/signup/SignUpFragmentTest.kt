package signup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.citysearch.CitySearchDialogFragment
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDownMode
import com.facebook.FacebookSdk
import databinding.FragmentSignupBinding
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.planner.multi.auth.activities.auth.AuthActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import java.time.Duration

/**
 * The auth screen opened to register: a new user fills the sign-up form (name, email, password,
 * role, wedding date, the country from the stand-in's list, the town from the town picker, the legal
 * conditions) and signs up by email; the stand-in keeps the account and the screen finishes with the
 * session's cookies as a sign-up.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpFragmentTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun newUserRegistersByEmail() {
        FacebookSdk.setApplicationId("1234567890")
        FacebookSdk.setClientToken("test-client-token")
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthActivity::class.java)
            .putExtra("isRegister", true)
        val activity = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
        // The safe click listeners ignore taps in the device's first second of uptime.
        idle(2000)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SignUpFragment>().single()

        // The countries load as the form opens and their picker shows; the first is Spain.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        idle(100)

        FragmentSignupBinding.bind(fragment.requireView()).apply {
            assertEquals("Spain", country.text)
            name.text = "Ana Lopez"
            email.text = "ana.lopez@example.com"
            password.text = "Secret123!"
            (roleSelector.pickerMode as GPDropDownMode.Dialog).run { onItemSelected(items.first()) }
            (birthDate.pickerMode as GPDropDownMode.Date).onDateSelected!!.invoke(1_800_000_000_000)

            (city.pickerMode as GPDropDownMode.Custom).onClick()
            idle(100)
            val picker = fragment.childFragmentManager.fragments.filterIsInstance<CitySearchDialogFragment>().single()
            picker.requireView().findViewById<EditText>(R.id.input).setText("se")
            val towns = picker.requireView().findViewById<RecyclerView>(R.id.list)
            waitUntil { (towns.adapter?.itemCount ?: 0) > 0 }
            towns.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
            towns.layout(0, 0, 1000, 1000)
            towns.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            idle(100)
            assertEquals("Sevilla", city.text)

            ivLegalConditions.checked = true
            // The design-system button takes its taps on an inner view and runs its onClick.
            signUpButton.onClick!!.invoke()
        }
        waitUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertTrue(result.getBooleanExtra("resultIsRegister", false))
        assertEquals("Ana Lopez", result.getStringExtra("resultUserName"))
        assertEquals("Ana Lopez", backend.collection("users")["ana.lopez@example.com"]!!.get("name").asString)
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun waitUntil(condition: () -> Boolean) = awaitMain {
        idle(100)
        condition()
    }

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
        }
    }
}

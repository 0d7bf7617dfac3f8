package signup

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.citysearch.CitySearchDialogFragment
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDownMode
import databinding.FragmentSignupBinding
import login.LoginFragmentTest
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.planner.multi.onboarding.OnBoardingLoginTest
import net.wellavik.planner.multi.auth.activities.auth.AuthActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.UserProvider
import java.time.Duration

/**
 * The auth screen opened to register where a web tab's page asks for it (its openSignUp) of a user who skipped the onboarding:
 * the new user fills the sign-up form (name, email, password, role, wedding date, the country from the stand-in's list, the
 * town from the town picker, the legal conditions) and signs up by email; the stand-in keeps the account and the main screen
 * takes the new user as logged in.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpFragmentTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun newUserRegistersByEmail() {
        val (main, asked) = LoginFragmentTest.openAuthFromAPage(register = true)
        val activity = Robolectric.buildActivity(AuthActivity::class.java, asked.intent).setup().get()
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
            // "Sign up", at the form's end: the form dragged up by a finger until it shows, then tapped.
            OnBoardingLoginTest.scrollTo(signUpButton, activity::dispatchTouchEvent)
            OnBoardingLoginTest.touch(activity, signUpButton)
        }
        waitUntil { activity.isFinishing }

        val user = backend.collection("users")["ana.lopez@example.com"]!!
        assertEquals("Ana Lopez", user.get("name").asString)
        shadowOf(main).receiveResult(asked.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        waitUntil { GlobalContext.get().get<UserProvider>().getUser().isLogged }
        assertEquals(user.get("id").asString, GlobalContext.get().get<UserProvider>().getUser().userId)
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun waitUntil(condition: () -> Boolean) = awaitMain {
        idle(100)
        condition()
    }
}

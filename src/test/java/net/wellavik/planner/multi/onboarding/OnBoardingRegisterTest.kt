package net.wellavik.planner.multi.onboarding

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.citysearch.CitySearchDialogFragment
import app.onboarding.di.createModule
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.rowWith
import net.wellavik.planner.multi.onboarding.presentation.activities.home.OnBoardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Register from the onboarding in two steps: name, email, password and role (picked in its list); then the country
 * (from the stand-in's countries), the town (searched in the town picker), the legal conditions. The
 * stand-in keeps the account with its role, and the onboarding opens its destination telling it of the sign-up.
 */
@RunWith(RobolectricTestRunner::class)
class OnBoardingRegisterTest : StandInBackendTest() {

    class Destination : Activity()

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun newUserRegistersInTwoSteps() {
        OnBoardingLoginTest.startFacebookSdk()
        loadKoinModules(createModule(Destination::class.java, null))
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        idle(1000)

        // Step 1, from the home's email button; the home's buttons and skips show their words.
        val home = activity.viewBinding.home
        assertEquals(
            listOf("Sign up with email", "Continue with Facebook", "Continue with Google", "Skip", "Skip"),
            listOf(R.id.firstButton, R.id.secondButton, R.id.thirdButton).map { home.findViewById<GPButton>(it).text } +
                listOf(home.findViewById<TextView>(R.id.primaryButton), activity.viewBinding.skip).map { it.text.toString() }
        )
        OnBoardingLoginTest.touch(activity, home.findViewById(R.id.firstButton))
        idle(1000)
        // The sign-up's first step has slid into the window.
        assertTrue(activity.viewBinding.registerStep1.y < activity.viewBinding.root.height)
        activity.viewBinding.registerStep1.apply {
            name = "Ana Lopez"
            email = "ana.lopez@example.com"
            password = "Secret123!"
            // The role from its picker's rows.
            viewBinding.countryDropDown.performClick()
            val roles = awaitValue { (activity.supportFragmentManager.findFragmentByTag("GPDropDownDialogPicker") as? DialogFragment)?.view?.findViewById<RecyclerView>(R.id.rvItems)?.takeIf { it.childCount > 0 } }
            // Rows are as tall as their content: the second role shows under the first without scrolling.
            assertTrue(roles.getChildAt(1)?.let { it.top < roles.height } == true)
            roles.rowWith("Groom")!!.performClick()
            idle(100)
            assertEquals("Groom", viewBinding.countryDropDown.text)
            tap(viewBinding.sendButton)
        }
        // Step 2 slides in once the stand-in has validated step 1.
        waitUntil { activity.viewBinding.loading.visibility == View.GONE }
        idle(1000)

        // Step 2: the country from the list (the default one is picked as it loads), the town from
        // the town picker's search.
        activity.viewBinding.registerStep2.onCountryClicked!!.invoke()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
        assertEquals("Spain", activity.viewBinding.registerStep2.country)

        activity.viewBinding.registerStep2.onTownClicked!!.invoke()
        idle(100)
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<CitySearchDialogFragment>().single()
        picker.requireView().findViewById<EditText>(R.id.input).setText("se")
        val towns = picker.requireView().findViewById<RecyclerView>(R.id.list)
        waitUntil { (towns.adapter?.itemCount ?: 0) > 0 }
        towns.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        towns.layout(0, 0, 1000, 1000)
        towns.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(100)
        assertEquals("Sevilla", activity.viewBinding.registerStep2.town)
        // The legal line names the button that registers.
        assertTrue(activity.viewBinding.registerStep2.viewBinding.footerView.text.startsWith("By tapping Sign up you accept"))

        activity.viewBinding.registerStep2.apply {
            setDateFromMillis(1_800_000_000_000)
            viewBinding.firstCheckBox.performClick()
            tap(viewBinding.nextButton)
        }

        val started = awaitValue { shadowOf(activity).nextStartedActivity }
        assertEquals(Destination::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("ONBOARDING_EVENT_REGISTER_SUCCESS", false))
        assertEquals("Ana Lopez", started.getStringExtra("ONBOARDING_EVENT_REGISTER_USER_NAME"))
        val account = backend.collection("users")["ana.lopez@example.com"]!!
        assertEquals(listOf("Ana Lopez", "groom"), listOf(account.get("name").asString, account.getAsJsonObject("profile").get("ownerRole").asString))
    }

    /** A GPButton takes taps on its inner layout. */
    private fun tap(button: View) {
        (button as android.view.ViewGroup).getChildAt(0).performClick()
        idle(100)
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun waitUntil(condition: () -> Boolean) = awaitValue { condition().takeIf { it } }
}

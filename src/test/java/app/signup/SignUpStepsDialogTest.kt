/*
 * Drives the onboarding activity's sign-up steps under Robolectric against the test backend. The
 * FeatureFlags binding is swapped so isSignupStepsEnabled is true, and onboarding is pointed at
 * the local Destination activity. Pages are found by walking from the onboarding dialog to its
 * pager to the resumed child fragment. Values are written straight into binding fields, and tap
 * advances the main looper's clock around each click. Each path ends by awaiting the started
 * activity and reading the registered user back by email. Two further tests cover the older steps
 * fragment and GPEditText's prefix.
 */
package app.signup

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.citysearch.CitySearchDialogFragment
import app.flags4.FeatureFlags
import app.onboarding.di.createModule
import app.pager.PagerFragment
import app.signup.form.SignUpFormViewModel
import app.ui.binding5.CalendarCardBinding
import app.ui.binding5.DropDownFormBinding
import app.ui.binding5.FormLayoutBinding
import app.ui.binding5.ProfileFormBinding
import app.ui.binding5.SettingsSwitchesBinding
import app.ui.binding5.SignUpStepsBinding
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDownMode
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import dialog.OnboardingScreenDialog
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.touchCentre
import net.wellavik.planner.multi.onboarding.OnBoardingLoginTest
import net.wellavik.planner.multi.onboarding.presentation.activities.home.OnBoardingActivity
import net.wellavik.planner.multi.onboarding.presentation.views.signupsteps.SignupStepsHomeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The onboarding's sign-up steps (remote flag on): the couple's path asks the names and town, the
 * wedding date, the guests and budget, then the account, and registers; the guest's path is one
 * account form, whose name is refused under the minimum length before it registers.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpStepsDialogTest : StandInBackendTest() {

    /**
     * Its class is handed to the onboarding module, so the intent started after registering can be
     * matched by class name.
     */
    class Destination : Activity()

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun aCoupleRegistersThroughTheSteps() {
        /**
         * The lambda picks which SignupStepsHomeView callback openSteps invokes.
         */
        val activity = openSteps { onGettingMarriedClicked }
        val names = awaitPage<SignupNamesFragment>(activity)
        FormLayoutBinding.bind(names.requireView()).apply {
            firstInput.text = "Ana"
            secondInput.text = "Leo"
            // The town picker opens through the drop-down's Custom picker mode, calling onClick
            // directly.
            pickTown(names) { (dropDown.pickerMode as GPDropDownMode.Custom).onClick() }
            // Next by a finger through the window: the pager lies under the stepper.
            idle(1000)
            submitButton.touchCentre(submitButton.rootView::dispatchTouchEvent)
        }
        // The date step starts on the day the calendar shows.
        tap(CalendarCardBinding.bind(awaitPage<SignupDateFragment>(activity).requireView()).primaryButton)
        SettingsSwitchesBinding.bind(awaitPage<SignUpFormFragment>(activity).requireView()).apply {
            firstEditText.text = "120"
            secondSwitch.isChecked = true
            tap(primaryButton)
        }
        ProfileFormBinding.bind(awaitPage<SignupFormFragment>(activity).requireView()).apply {
            formEditText.text = "ana@example.com"
            secondaryEditText.text = "Secret123!"
            firstCheckBox.checked = true
            tap(primaryButton)
        }

        /**
         * nextStartedActivity is polled until one exists; only its class name is compared.
         */
        assertEquals(Destination::class.java.name, awaitValue { shadowOf(activity).nextStartedActivity }.component?.className)
        /**
         * Registered users are keyed by email in the backend's users collection.
         */
        assertEquals("Ana", backend.collection("users")["ana@example.com"]!!.get("name").asString)
    }

    @Test
    fun aGuestSignsUpOnceTheNameIsLongEnough() {
        val activity = openSteps { onImGuestClicked }
        val form = awaitPage<SignupFragment>(activity)
        DropDownFormBinding.bind(form.requireView()).apply {
            // Traced against the minimum of 2: "L" has length 1 and is refused, while "Leo" later
            // has length 3 and passes.
            extraEditText.text = "L"
            formEditText.text = "leo@example.com"
            secondaryEditText.text = "Secret123!"
            (firstDropDown.pickerMode as GPDropDownMode.Date).onDateSelected!!(1_800_000_000_000)
            pickTown(form) { (secondDropDown.pickerMode as GPDropDownMode.Custom).onClick() }
            firstCheckBox.checked = true
            tap(primaryButton)
            // The minimum length is the flags' (2).
            assertEquals(activity.getString(R.string.error_name_too_short, 2), extraEditText.error)
            // A refused name must leave no user stored.
            assertNull(backend.collection("users")["leo@example.com"])

            extraEditText.text = "Leo"
            tap(primaryButton)
        }

        assertEquals(Destination::class.java.name, awaitValue { shadowOf(activity).nextStartedActivity }.component?.className)
        assertEquals("Leo", backend.collection("users")["leo@example.com"]!!.get("name").asString)
    }

    /** The older steps screen (only its factory creates it; nothing calls that): each option runs its own callback. */
    @Test
    fun theStepsFragmentsOptionsRunTheirCallbacks() {
        // The theme is set before setup so the fragment's layout inflates under the app theme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup().get()
        val clicked = mutableListOf<String>()
        // The first callback records "married" and the second "guest".
        val steps = SignUpStepsFragment.create({ clicked += "married" }, { clicked += "guest" })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, steps).commitNow()
        // The clock moves a second before clicking, as tap does for its buttons.
        idle(1000)
        SignUpStepsBinding.bind(steps.requireView()).apply {
            secondOption.performClick()
            firstOption.performClick()
        }
        // The clicks run second option then first, so the recorded order shows each option calls
        // its own callback.
        assertEquals(listOf("guest", "married"), clicked)
    }

    /** The budget field's currency prefix, set again to another currency, stays one prefix ahead of the typed amount. */
    @Test
    fun aPrefixSetAgainLeadsTheTypedAmount() {
        // The prefix is set twice, "$" then "€".
        val field = GPEditText(RuntimeEnvironment.getApplication()).apply { prefix = "$"; prefix = "€" }

        field.text = "300"
        // Traced: typing "300" gives "€300", with one prefix and no "$" left.
        assertEquals("€300", field.text)
    }

    private fun openSteps(path: SignupStepsHomeView.() -> (() -> Unit)?): OnBoardingActivity {
        OnBoardingLoginTest.startFacebookSdk()
        // Registration ends by starting Destination, given here as the target class.
        loadKoinModules(createModule(Destination::class.java, null))
        val flags = GlobalContext.get().get<FeatureFlags>()
        // The current FeatureFlags is read before the override is loaded, so the new single
        // delegates every member to it except isSignupStepsEnabled.
        loadKoinModules(module { single<FeatureFlags> { object : FeatureFlags by flags { override val isSignupStepsEnabled = true } } })
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        idle(1000)
        // The !! fails the test if the chosen callback is null.
        activity.viewBinding.signupSteps.path()!!.invoke()
        return activity
    }

    private inline fun <reified T : Fragment> awaitPage(activity: OnBoardingActivity): T = awaitValue {
        // Several pager pages can exist at once; only the resumed one is the current step.
        activity.supportFragmentManager.fragments.filterIsInstance<OnboardingScreenDialog>().singleOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<PagerFragment>()?.singleOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<T>()?.firstOrNull { it.isResumed }
    }

    /** The town picker, searched as the user types, its first town taken. */
    private fun pickTown(host: Fragment, open: () -> Unit) {
        // The town is searched in the country the step sets as the countries load.
        val pager = generateSequence(host) { it.parentFragment }.filterIsInstance<PagerFragment>().first()
        // Waits for the pager-scoped SignUpFormViewModel to hold a country before opening the
        // picker.
        awaitValue { ViewModelProvider(pager)[SignUpFormViewModel::class.java].country.value }
        open()
        idle(100)
        val picker = host.childFragmentManager.fragments.filterIsInstance<CitySearchDialogFragment>().single()
        picker.requireView().findViewById<EditText>(R.id.input).setText("se")
        val towns = picker.requireView().findViewById<RecyclerView>(R.id.list)
        // takeIf yields Unit only when the list has items and null otherwise, so awaitValue keeps
        // polling until towns arrive.
        awaitValue { Unit.takeIf { (towns.adapter?.itemCount ?: 0) > 0 } }
        // Measuring and laying out the list by hand makes it create row holders; without this,
        // findViewHolderForAdapterPosition finds none.
        towns.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        towns.layout(0, 0, 1000, 1000)
        towns.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(100)
    }

    /** A GPButton takes taps on its inner layout, a second after the last (its listener drops quick repeats). */
    private fun tap(button: View) {
        idle(1000)
        (button as ViewGroup).getChildAt(0).performClick()
        idle(100)
    }

    /**
     * Runs every main-looper task due within the given span while the clock advances by it.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

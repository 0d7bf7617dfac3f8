package net.wellavik.planner.multi.onboarding

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.citysearch.CitySearchDialogFragment
import app.onboarding.di.createModule
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton
import com.bravatec.android.lib.design_system.views.gpcheckbox.GPCheckBox
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.find
import net.wellavik.launcher.touchCentre
import net.wellavik.planner.multi.onboarding.presentation.activities.home.OnBoardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Register from the onboarding in two steps, each box and button tapped by a finger through the window (the forms scrolled
 * by a drag where they run below it): name, email, password and role (picked in its list); then the country (from the
 * stand-in's countries), the town (searched in the town picker), the wedding date, the legal conditions. The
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
        touch(activity, home.findViewById(R.id.firstButton))
        // The sign-up's first step has slid into the window.
        assertTrue(activity.viewBinding.registerStep1.y < activity.viewBinding.root.height)
        activity.viewBinding.registerStep1.apply {
            name = "Ana Lopez"
            email = "ana.lopez@example.com"
            password = "Secret123!"
            // The role from its picker's rows, the box reached by scrolling the form.
            touch(activity, viewBinding.countryDropDown)
            val picker = awaitValue { activity.supportFragmentManager.findFragmentByTag("GPDropDownDialogPicker") as? DialogFragment }
            val roles = awaitValue { picker.view?.findViewById<RecyclerView>(R.id.rvItems)?.takeIf { it.childCount > 0 } }
            // Rows are as tall as their content: the second role shows under the first without scrolling.
            assertTrue(roles.getChildAt(1)?.let { it.top < roles.height } == true)
            // The current role (the bride, chosen as the form opens) is the one row that shows its mark.
            assertEquals(listOf("Bride"), roles.children.filter { it.findViewById<View>(R.id.check).run { isShown && width > 0 } }.map { it.find(TextView::class.java)!!.text }.toList())
            roles.children.first { it.find(TextView::class.java) { text -> text.text == "Groom" } != null }.touchCentre(picker.requireDialog()::dispatchTouchEvent)
            idle(100)
            assertEquals("Groom", viewBinding.countryDropDown.text)
            assertEquals("Next", viewBinding.sendButton.text)
            touch(activity, viewBinding.sendButton)
        }
        // Step 2 slides in once the stand-in has validated step 1.
        waitUntil { activity.viewBinding.loading.visibility == View.GONE }
        idle(1000)

        val step2 = activity.viewBinding.registerStep2
        // Step 2's own arrow (not the onboarding's back card) takes the finger back to step 1 and tells the tracking so;
        // Next brings step 2 again.
        touch(activity, step2.viewBinding.imageView)
        val tracking = GlobalContext.get().get<AnalyticsUtils>().let { it.javaClass.getDeclaredField("trackingWebView").apply { isAccessible = true }.get(it) as WebView }
        assertTrue(shadowOf(tracking).lastEvaluatedJavascript.contains("o-step2+i-goback"))
        touch(activity, activity.viewBinding.registerStep1.viewBinding.sendButton)
        waitUntil { activity.viewBinding.loading.visibility == View.GONE }
        idle(1000)
        // Step 2: the country from the list (the default one is picked as it loads), the town from
        // the town picker's search.
        touch(activity, step2.viewBinding.firstDropDown)
        val countries = awaitValue { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.listView.childCount > 0 } }
        countries.listView.getChildAt(0).touchCentre(countries::dispatchTouchEvent)
        idle(100)
        assertEquals("Spain", step2.country)

        touch(activity, step2.viewBinding.thirdDropDown)
        val picker = awaitValue { activity.supportFragmentManager.fragments.filterIsInstance<CitySearchDialogFragment>().singleOrNull() }
        picker.requireView().findViewById<EditText>(R.id.input).setText("se")
        val towns = awaitValue { picker.requireView().findViewById<RecyclerView>(R.id.list).takeIf { it.childCount > 0 } }
        towns.getChildAt(0).touchCentre(picker.requireDialog()::dispatchTouchEvent)
        idle(100)
        assertEquals("Sevilla", step2.town)

        // The wedding date from the date picker.
        touch(activity, step2.viewBinding.secondDropDown)
        val calendar = awaitValue { ShadowDialog.getLatestDialog() as? DatePickerDialog }
        calendar.updateDate(2027, 0, 15)
        calendar.getButton(DialogInterface.BUTTON_POSITIVE).touchCentre(calendar::dispatchTouchEvent)
        idle(100)
        assertTrue(step2.dateSelected != null)

        // The legal line names the button that registers.
        assertTrue(step2.viewBinding.footerView.text.startsWith("By tapping Sign up you accept"))
        val box = { step2.viewBinding.firstCheckBox.find(CheckBox::class.java)!!.compoundDrawables[0] as GradientDrawable }
        val unticked = box().color?.defaultColor
        touch(activity, step2.viewBinding.firstCheckBox)
        assertTrue(step2.viewBinding.firstCheckBox.checked)
        // The ticked box is drawn, at its size, otherwise than the unticked one.
        assertTrue(box().bounds.width() > 0 && box().color?.defaultColor != unticked)
        // One box: the CheckBox draws none of its own beside it, and the box stands whole in it.
        step2.viewBinding.firstCheckBox.find(CheckBox::class.java)!!.let { assertTrue(it.buttonDrawable == null && it.width >= box().bounds.width()) }
        touch(activity, step2.viewBinding.nextButton)

        val started = awaitValue { shadowOf(activity).nextStartedActivity }
        assertEquals(Destination::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("ONBOARDING_EVENT_REGISTER_SUCCESS", false))
        assertEquals("Ana Lopez", started.getStringExtra("ONBOARDING_EVENT_REGISTER_USER_NAME"))
        val account = backend.collection("users")["ana.lopez@example.com"]!!
        assertEquals(listOf("Ana Lopez", "groom"), listOf(account.get("name").asString, account.getAsJsonObject("profile").get("ownerRole").asString))
    }

    /** Step 2, once shown, is a form that a screen reader reaches. */
    @Test
    fun aScreenReaderReachesStepTwo() {
        OnBoardingLoginTest.startFacebookSdk()
        loadKoinModules(createModule(Destination::class.java, null))
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        idle(1000)
        touch(activity, activity.viewBinding.home.findViewById(R.id.firstButton))
        activity.viewBinding.registerStep1.apply {
            name = "Eva Ruiz"
            email = "eva.ruiz@example.com"
            password = "Secret123!"
            touch(activity, viewBinding.sendButton)
        }
        waitUntil { activity.viewBinding.loading.visibility == View.GONE }
        // Its views come back for the screen reader once its subtitle has had its turn.
        waitUntil { activity.viewBinding.registerStep2.viewBinding.imageView.isImportantForAccessibility }
    }

    @Test
    fun aBoxTurnedOffStaysOffWhenTicked() {
        val box = GPCheckBox(RuntimeEnvironment.getApplication()).apply { boxEnabled = false }

        box.checked = true
        assertFalse(box.boxEnabled)
    }

    @Test
    fun aSecondaryButtonDeclaredDisabledShowsTheDisabledText() {
        val context = RuntimeEnvironment.getApplication()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.componentTheme, "2").addAttribute(android.R.attr.enabled, "false").build()
        val button = GPButton(context, attrs).apply { text = "Save" }

        assertEquals(context.getColor(R.color.color_grey_500), button.findViewById<TextView>(R.id.buttonText).currentTextColor)
    }

    /** A finger's tap at the view's centre through the window, its form first scrolled (by a drag) to show it. */
    private fun touch(activity: Activity, view: View) {
        if (generateSequence(view.parent) { it.parent }.any { it is ScrollView }) OnBoardingLoginTest.scrollTo(view, activity::dispatchTouchEvent)
        OnBoardingLoginTest.touch(activity, view)
        idle(1000)
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun waitUntil(condition: () -> Boolean) = awaitValue { condition().takeIf { it } }
}

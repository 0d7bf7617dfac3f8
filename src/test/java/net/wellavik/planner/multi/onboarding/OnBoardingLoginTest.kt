package net.wellavik.planner.multi.onboarding

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import app.flags4.FeatureFlags
import app.onboarding.di.createModule
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.gson.JsonObject
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.swipe
import net.wellavik.launcher.touchCentre
import net.wellavik.launcher.awaitValue
import net.wellavik.planner.multi.onboarding.presentation.activities.home.OnBoardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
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
 * Log in from the onboarding (the start screen of a new user) by a finger: home, "log in", email and
 * password typed after touching their fields, submit; the backend stand-in knows the user: a wrong
 * password is refused with an error, the right one opens the onboarding's destination.
 */
@RunWith(RobolectricTestRunner::class)
class OnBoardingLoginTest : StandInBackendTest() {

    /** The onboarding's destination; the main screen in the app. */
    class Destination : Activity()

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun registeredUserLogsInWithEmailAndPassword() {
        backend.collection("users")["ana@example.com"] = JsonObject().apply {
            addProperty("id", "7")
            addProperty("mail", "ana@example.com")
            addProperty("password", "secret12")
        }
        val activity = openLogIn()
        val form = activity.viewBinding.login.viewBinding
        // A malformed email is refused on the log-in form, before any call; the password is hidden as it is typed.
        type(activity, form.nameInput, "ana@")
        type(activity, form.emailInput, "wrong123")
        assertTrue(form.emailInput.inputView.transformationMethod is PasswordTransformationMethod)
        // Its eye (the form laid out with the typed field's label) shows it, and the log-in stays (no reset panel slides in).
        shadowOf(Looper.getMainLooper()).idle()
        val eye = form.emailInput.findViewById<ImageView>(net.wellavik.launcher.R.id.rightIcon)
        val hidden = (eye.drawable as GradientDrawable).color?.defaultColor
        touch(activity, eye)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(form.emailInput.inputView.transformationMethod)
        // The eye of the shown password is drawn otherwise than the hidden one's.
        assertNotEquals(hidden, (eye.drawable as GradientDrawable).color?.defaultColor)
        assertTrue(activity.viewBinding.resetPassword.y >= activity.viewBinding.root.height)
        // "Log in", at the bottom of the form, in the window.
        val logIn = form.actionButton
        assertEquals("Log in", logIn.text)
        touch(activity, logIn)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.onboarding_registerStep1_email_error), activity.viewBinding.login.emailError)
        // A wrong password is refused by the stand-in: the onboarding stays, the form saying so.
        type(activity, form.nameInput, "ana@example.com")
        // The safe click listener takes one tap a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        touch(activity, logIn)
        val refused = awaitValue { activity.viewBinding.login.emailError?.takeIf { it != activity.getString(R.string.onboarding_registerStep1_email_error) } }
        assertEquals("Check your email and password", refused)
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(activity).nextStartedActivity)

        type(activity, form.emailInput, "secret12")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The form, under the logo, runs below the window with its error: dragged up to show the button.
        scrollTo(logIn, activity::dispatchTouchEvent)
        touch(activity, logIn)

        var started: Intent? = null
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            started = shadowOf(activity).nextStartedActivity
            started != null
        }
        assertEquals(Destination::class.java.name, started?.component?.className)
        assertTrue(activity.isFinishing)
    }

    /** A malformed email's error stands whole under its field, uncovered: the password field stands below it. */
    @Test
    fun badEmailErrorStandsAbovePasswordField() {
        val activity = openLogIn()
        val form = activity.viewBinding.login.viewBinding
        type(activity, form.nameInput, "ana@")
        type(activity, form.emailInput, "secret12")
        touch(activity, form.actionButton)
        shadowOf(Looper.getMainLooper()).idle()
        val error = form.nameInput.findViewById<TextView>(net.wellavik.launcher.R.id.error)
        assertEquals("Enter a valid email", error.text.toString())
        // Whole (its one line as tall as laid out, in the window) and uncovered: the password field's top under its bottom.
        val errorBottom = IntArray(2).also(error::getLocationInWindow)[1] + error.height
        assertTrue(error.lineCount == 1 && error.layout.height <= error.height && errorBottom <= activity.window.decorView.height)
        assertTrue(IntArray(2).also(form.emailInput::getLocationInWindow)[1] >= errorBottom)
    }

    /**
     * Facebook and Google hand over to their sign-in screens; the sign-up line opens step 1, whose password is hidden as
     * typed and shown by its eye.
     */
    @Test
    fun logInPanelOpensFacebookGoogleAndSignUp() {
        val activity = openLogIn()
        val form = activity.viewBinding.login.viewBinding
        for ((button, screen) in listOf(form.backButton to FacebookActivity::class.java.name, form.nextButton to SignInHubActivity::class.java.name)) {
            touch(activity, button)
            val asked = awaitValue { shadowOf(activity).nextStartedActivityForResult }
            assertEquals(screen, asked.intent.component?.className)
            shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }

        // The sign-up line, atop the panel.
        touch(activity, form.subtitleView)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val password = activity.viewBinding.registerStep1.viewBinding.phoneInput
        scrollTo(password, activity::dispatchTouchEvent)
        type(activity, password, "Cedro#4419")
        assertTrue(password.inputView.transformationMethod is PasswordTransformationMethod)
        val eye = password.findViewById<View>(net.wellavik.launcher.R.id.rightIcon)
        scrollTo(eye, activity::dispatchTouchEvent)
        touch(activity, eye)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(password.inputView.transformationMethod)
    }

    /** The onboarding as the splash opens it (the remote flags' in-app defaults registered), its log-in line touched. */
    private fun openLogIn(): OnBoardingActivity {
        startFacebookSdk()
        loadKoinModules(createModule(Destination::class.java, null))
        GlobalContext.get().get<FeatureFlags>().createBillingClient(false).blockingAwait()
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        // The safe click listeners ignore taps in the device's first second of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // "Already have an account? Log in", under the home's buttons.
        touch(activity, activity.viewBinding.home.findViewById(net.wellavik.launcher.R.id.messageView))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The log-in has slid into the window.
        assertTrue(activity.viewBinding.login.y < activity.viewBinding.root.height)
        return activity
    }

    /** A finger on the field, then the text typed into the box that took the focus. */
    private fun type(activity: Activity, field: View, text: String) {
        touch(activity, field)
        (field.findFocus() as EditText).setText(text)
    }

    companion object {
        /** Google sign-in's server client id is set per build; the test gives its own, as the start does. */
        @JvmStatic
        @BeforeClass
        fun googleClientId() {
            System.setProperty("planner.google.client.id", "1234567890-test.apps.googleusercontent.com")
        }

        /** A tap through the window at the view's centre (which lies in the window), as a finger gives it. */
        fun touch(activity: Activity, view: View) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val x = at[0] + view.width / 2f
            val y = at[1] + view.height / 2f
            assertTrue(x in 0f..activity.window.decorView.width.toFloat() && y in 0f..activity.window.decorView.height.toFloat())
            view.touchCentre(activity::dispatchTouchEvent)
        }

        /**
         * A finger's drags over the form [view] stands in (its ScrollView), through the window as [dispatch] takes them,
         * until the view's centre shows in the form; each drag ends at rest, so the form does not fling on.
         */
        fun scrollTo(view: View, dispatch: (MotionEvent) -> Boolean) {
            val form = generateSequence(view.parent) { it.parent }.filterIsInstance<ScrollView>().first()
            repeat(20) {
                val formAt = IntArray(2).also { form.getLocationInWindow(it) }
                val centre = IntArray(2).also { view.getLocationInWindow(it) }[1] + view.height / 2
                if (centre > formAt[1] && centre < formAt[1] + form.height) return
                form.swipe(dispatch, if (centre < formAt[1]) form.height / 2 else -form.height / 2)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            }
            throw AssertionError("the form does not scroll to the view")
        }

        /** The Facebook app's ids are set per build; the test gives its own, as the manifest would. */
        fun startFacebookSdk() {
            FacebookSdk.setApplicationId("1234567890")
            FacebookSdk.setClientToken("test-client-token")
            @Suppress("DEPRECATION")
            FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        }
    }
}

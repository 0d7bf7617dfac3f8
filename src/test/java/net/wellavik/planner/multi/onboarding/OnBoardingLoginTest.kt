package net.wellavik.planner.multi.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView
import app.onboarding.di.createModule
import com.facebook.FacebookSdk
import com.google.gson.JsonObject
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.swipe
import net.wellavik.launcher.touchCentre
import net.wellavik.launcher.awaitValue
import net.wellavik.planner.multi.onboarding.presentation.activities.home.OnBoardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Log in from the onboarding (the start screen of a new user): home, "log in", email and password,
 * submit; the backend stand-in knows the user: a wrong password is refused with an error, the right
 * one opens the onboarding's destination.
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
        startFacebookSdk()
        loadKoinModules(createModule(Destination::class.java, null))
        val controller = Robolectric.buildActivity(OnBoardingActivity::class.java).setup()
        val activity = controller.get()
        // The safe click listeners ignore taps in the device's first second of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // "Already have an account? Log in", under the home's buttons.
        touch(activity, activity.viewBinding.home.findViewById(net.wellavik.launcher.R.id.messageView))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The log-in has slid into the window.
        assertTrue(activity.viewBinding.login.y < activity.viewBinding.root.height)
        // A malformed email is refused on the log-in form, before any call.
        activity.viewBinding.login.apply {
            email = "ana@"
            password = "wrong123"
        }
        // "Log in", at the bottom of the form, in the window.
        val logIn = activity.viewBinding.login.viewBinding.actionButton
        assertEquals("Log in", logIn.text)
        touch(activity, logIn)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.onboarding_registerStep1_email_error), activity.viewBinding.login.emailError)
        // A wrong password is refused by the stand-in: the onboarding stays, the form saying so.
        activity.viewBinding.login.email = "ana@example.com"
        // The safe click listener takes one tap a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        touch(activity, logIn)
        val refused = awaitValue { activity.viewBinding.login.emailError?.takeIf { it != activity.getString(R.string.onboarding_registerStep1_email_error) } }
        assertEquals(activity.getString(R.string.onboarding_login_email_error), refused)
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.viewBinding.login.password = "secret12"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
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

    companion object {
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

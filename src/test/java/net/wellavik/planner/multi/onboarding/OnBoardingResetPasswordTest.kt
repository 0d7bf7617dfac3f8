package net.wellavik.planner.multi.onboarding

import android.app.Activity
import android.os.Looper
import android.view.View
import app.onboarding.di.createModule
import com.google.gson.JsonObject
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.planner.multi.onboarding.presentation.activities.home.OnBoardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Forgotten password from the onboarding's login: an address that is no email is refused on the
 * form; a known one is sent to the stand-in, and the screen turns to its confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class OnBoardingResetPasswordTest : StandInBackendTest() {

    class Destination : Activity()

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun knownUserAsksForAPasswordReset() {
        backend.collection("users")["ana@example.com"] = JsonObject().apply {
            addProperty("id", "7")
            addProperty("mail", "ana@example.com")
            addProperty("password", "secret12")
        }
        val activity = openResetForm()

        val reset = activity.viewBinding.resetPassword
        assertEquals(listOf("Send", "Cancel"), listOf(reset.viewBinding.reset.text, reset.viewBinding.cancel.text.toString()))
        reset.email = "ana@"
        tap(activity, reset.viewBinding.reset)
        assertNotNull(reset.viewBinding.resetEmail.error)

        reset.email = "ana@example.com"
        // The safe click listener takes one tap a second.
        idle(1000)
        // The filled field (its label over it) leaves the button under it.
        assertTrue(reset.viewBinding.resetEmail.bottom <= reset.viewBinding.reset.top)
        tap(activity, reset.viewBinding.reset)
        // The form fades out and the confirmation in once the stand-in has taken the request.
        waitUntil { reset.viewBinding.contentStep2.visibility == View.VISIBLE }
        idle(1000)
        assertEquals(1f, reset.viewBinding.confirmation.alpha)
        assertEquals(activity.getString(R.string.reset_password_confirmation), reset.viewBinding.confirmation.text)
        assertEquals("ana@example.com", activity.viewBinding.login.email)
        // The back card, beside the logo above the panel, takes the finger back to the log-in.
        tap(activity, activity.viewBinding.ghostBack)
        idle(1000)
        assertTrue(reset.y >= activity.viewBinding.root.height && activity.viewBinding.login.y < activity.viewBinding.root.height)
    }

    @Test
    fun anUnknownAddressIsAnsweredAsSent() {
        // The stand-in refuses it as a bad request, which the app answers as sent: it tells no one who is registered.
        val activity = openResetForm()

        val reset = activity.viewBinding.resetPassword
        reset.email = "nobody@example.com"
        tap(activity, reset.viewBinding.reset)
        waitUntil { reset.viewBinding.contentStep2.visibility == View.VISIBLE }
    }

    /** The onboarding as it opens, its log-in line tapped, then the log-in's reset password link. */
    private fun openResetForm(): OnBoardingActivity {
        OnBoardingLoginTest.startFacebookSdk()
        loadKoinModules(createModule(Destination::class.java, null))
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        idle(1000)
        tap(activity, activity.viewBinding.home.findViewById(net.wellavik.launcher.R.id.messageView))
        idle(1000)
        val forgotten = activity.viewBinding.login.viewBinding.skipButton
        assertEquals("Forgot your password?", forgotten.text.toString())
        tap(activity, forgotten)
        idle(1000)
        return activity
    }

    /** A finger's tap at the view's centre, through the window. */
    private fun tap(activity: Activity, view: View) {
        OnBoardingLoginTest.touch(activity, view)
        idle(100)
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun waitUntil(condition: () -> Boolean) = awaitMain {
        idle(100)
        condition()
    }
}

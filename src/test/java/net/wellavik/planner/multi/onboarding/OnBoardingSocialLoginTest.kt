/*
 * Drives the onboarding's Facebook login under Robolectric without the real SDK screen. The home's
 * click callback is called directly. The FacebookActivity request is taken from the activity's
 * shadow, and a cancelled result is sent back to the onboarding. The SDK is started and the Koin
 * modules are loaded before the activity is built, and Koin is stopped after each test.
 */
package net.wellavik.planner.multi.onboarding

import android.app.Activity
import android.os.Looper
import android.view.View
import app.onboarding.di.createModule
import com.facebook.FacebookActivity
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.planner.multi.onboarding.presentation.activities.home.OnBoardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The onboarding's Facebook button hands over to the Facebook SDK's login screen; a login the user
 * cancels there brings the onboarding back as it was.
 */
@RunWith(RobolectricTestRunner::class)
class OnBoardingSocialLoginTest : StandInBackendTest() {

    /**
     * Given to createModule as the onboarding's destination; a cancelled login starts nothing
     * after the Facebook screen, so this class is never reached here.
     */
    class Destination : Activity()

    /**
     * Each test loads modules into Koin's global context; stopping it afterwards gives the next
     * test a fresh context.
     */
    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun facebookLoginOpensTheSdkAndACancelLeavesTheOnboarding() {
        OnBoardingLoginTest.startFacebookSdk()
        loadKoinModules(createModule(Destination::class.java, null))
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        idle(1000)

        /**
         * Calls the home's Facebook callback itself rather than through a touch.
         */
        activity.viewBinding.home.onFacebookClick!!.invoke()
        idle(500)
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, login.intent.component?.className)
        /**
         * The loader stays up while the Facebook screen is open.
         */
        assertEquals(View.VISIBLE, activity.viewBinding.loading.visibility)

        /**
         * Sent with the captured intent so the result answers that pending request; null data
         * stands for a user backing out.
         */
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        idle(500)
        assertEquals(View.GONE, activity.viewBinding.loading.visibility)
        // Nothing was started after the Facebook screen: the onboarding stays.
        assertEquals(FacebookActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        /**
         * The Facebook start was taken off the started queue just above, so null here means no
         * other activity followed it.
         */
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

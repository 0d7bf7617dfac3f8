package resetpassword

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import net.wellavik.launcher.awaitMain
import net.wellavik.planner.multi.onboarding.OnBoardingLoginTest
import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonObject
import databinding.ResetPasswordBinding
import net.wellavik.planner.multi.auth.activities.resetpassword.ResetPasswordActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.time.Duration

/**
 * The reset password screen as the login screen opens it (ResetPasswordContract): an address that is
 * no email is refused on the field; a known one is sent to the stand-in, the screen turns to its
 * confirmation and hands the email back to the login.
 */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordActivityTest {

    @Test
    fun knownEmailIsSentAndHandedBack() {
        backend.collection("users")["ana@example.com"] = JsonObject().apply {
            addProperty("id", "7")
            addProperty("mail", "ana@example.com")
            addProperty("password", "secret12")
        }
        val contract = ResetPasswordContract()
        val intent = contract.createIntent(RuntimeEnvironment.getApplication(), hashMapOf("section" to "login"))
        val controller = Robolectric.buildActivity(ResetPasswordActivity::class.java, intent).setup()
        val screen = ResetPasswordBinding.bind(controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

        idle(1000)
        screen.resetEmail.text = "ana@"
        tap(screen.submit)
        assertNotNull(screen.resetEmail.error)

        // The safe click listener takes one tap a second.
        idle(1000)
        screen.resetEmail.text = "ana@example.com"
        tap(screen.submit)
        waitUntil { screen.contentStep2.visibility == View.VISIBLE }
        idle(1000)
        assertEquals(1f, screen.confirmation.alpha)
        val result = shadowOf(controller.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("ana@example.com", contract.parseResult(result.resultCode, result.resultIntent))
        stopKoin()
    }

    /** A finger's tap at the view's centre, through the screen's window. */
    private fun tap(button: View) {
        OnBoardingLoginTest.touch(button.context as Activity, button)
        idle(100)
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

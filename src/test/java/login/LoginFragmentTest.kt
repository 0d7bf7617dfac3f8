package login

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.facebook.FacebookSdk
import com.google.gson.JsonObject
import login.databinding.IncludedHeaderBinding
import net.wellavik.core.core_domain_user.managers.Cookies
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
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
import stubs.backend.Backend
import java.time.Duration

/**
 * The login screen, with its view model from the app's own modules: email and password of a user
 * the backend stand-in knows; the hosting screen finishes with the session's cookies as its result.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun knownUserLogsInWithEmailAndPassword() {
        backend.collection("users")["eva@example.com"] = JsonObject().apply {
            addProperty("id", "9")
            addProperty("mail", "eva@example.com")
            addProperty("password", "secret12")
        }
        FacebookSdk.setApplicationId("1234567890")
        FacebookSdk.setClientToken("test-client-token")
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = LoginFragment.create(null, null, null)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The safe click listeners ignore taps in the device's first second of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        IncludedHeaderBinding.bind(fragment.requireView()).apply {
            loginEmail.text = "eva@example.com"
            loginPassword.text = "secret12"
            // The design-system button takes its taps on an inner view and runs its onClick.
            loginButton.onClick!!.invoke()
        }
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.isFinishing
        }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        @Suppress("DEPRECATION")
        val cookies = shadowOf(activity).resultIntent.getSerializableExtra("resultAuthCookies") as Cookies
        assertEquals("9", cookies.userId)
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

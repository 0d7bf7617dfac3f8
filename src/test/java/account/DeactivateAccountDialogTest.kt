package account

import account.deactivation.DeactivateAccountDialog
import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.ui.binding4.ExtendedFormBinding
import com.google.gson.JsonObject
import net.wellavik.launcher.R
import net.wellavik.launcher.startDependencyInjection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.UserProvider
import stubs.backend.Backend
import java.time.Duration

/**
 * The deactivate account dialog, on the app's own Koin modules and the backend stand-in: the button
 * waits for both the reason and the password, a wrong password leaves the account, the right one
 * deactivates it and the dialog reports back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeactivateAccountDialogTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start().pointAppHere()
        backend.collection("users")["ana@example.com"] = JsonObject().apply {
            addProperty("id", "7")
            addProperty("mail", "ana@example.com")
            addProperty("password", "secret1")
        }
        startDependencyInjection(RuntimeEnvironment.getApplication())
        GlobalContext.get().get<UserProvider>().getUser().userId = "7"
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun rightPasswordDeactivatesTheAccount() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        var deactivated = false
        val dialog = DeactivateAccountDialog.create { deactivated = true }
        dialog.showNow(activity.supportFragmentManager, null)
        val form = ExtendedFormBinding.bind(dialog.requireView())

        form.firstInput.text = "We got married"
        assertFalse(form.button.componentEnabled)
        form.secondInput.text = "wrong1"
        assertTrue(form.button.componentEnabled)
        tap(form)
        assertFalse(deactivated)
        assertFalse(backend.collection("users")["ana@example.com"]!!.has("deactivated"))

        form.secondInput.text = "secret1"
        tap(form)
        assertTrue(deactivated)
        assertEquals("We got married", backend.collection("users")["ana@example.com"]!!.get("deactivated").asString)
    }

    /** Taps the deactivate button, then lets the stand-in answer. */
    private fun tap(form: ExtendedFormBinding) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The button takes its taps on the layout it inflates.
        form.button.getChildAt(0).performClick()
        repeat(20) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}

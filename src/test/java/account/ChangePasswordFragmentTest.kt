package account

import account.deactivation.ChangePasswordFragment
import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.ui.binding4.FormBinding
import com.google.gson.JsonObject
import net.wellavik.launcher.R
import net.wellavik.launcher.startDependencyInjection
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The change password dialog, on the app's own Koin modules and the backend stand-in: the new password
 * typed twice is checked as CheckPasswordUseCase checks it (too weak, or the two differ, shows an
 * error), and a good one is saved, after which the dialog reports back and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangePasswordFragmentTest {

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
    fun weakOrMismatchedPasswordIsRefusedAndAGoodOneIsSaved() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        var changed = false
        val fragment = ChangePasswordFragment.newInstance { changed = true }
        fragment.showNow(activity.supportFragmentManager, null)
        val form = FormBinding.bind(fragment.requireView())

        form.firstInput.text = "Sh0rt"
        form.secondInput.text = "Sh0rt"
        confirm(form)
        assertEquals(activity.getString(R.string.invalid_password), form.firstInput.error)

        form.firstInput.text = "Longer5ecret"
        form.secondInput.text = "Longer5ecreT"
        form.secondInput.error = null
        confirm(form)
        assertEquals(activity.getString(R.string.passwords_do_not_match), form.secondInput.error)

        form.secondInput.text = "Longer5ecret"
        confirm(form)
        assertTrue(changed)
        assertTrue(fragment.isRemoving || !fragment.isAdded)
        assertEquals("Longer5ecret", backend.collection("users")["ana@example.com"]!!.get("password").asString)
    }

    /** Taps the toolbar's confirm action, then lets the stand-in answer. */
    private fun confirm(form: FormBinding) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.toolbar.menu.performIdentifierAction(R.id.action_confirm, 0)
        repeat(20) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}

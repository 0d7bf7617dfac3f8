package account

import account.deactivation.LinkedAccountDialog
import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.ui.binding4.ScrollFormBinding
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
 * The linked account dialog, on the app's own Koin modules and the backend stand-in: an empty or a
 * malformed email is refused as the dialog checks it, and a valid one is linked to the account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinkedAccountDialogTest {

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
    fun validEmailIsLinked() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        var added = false
        val dialog = LinkedAccountDialog.create { added = true }
        dialog.showNow(activity.supportFragmentManager, null)
        val form = ScrollFormBinding.bind(dialog.requireView())

        form.input.text = ""
        confirm(form)
        assertEquals(activity.getString(R.string.linked_account_empty_email), form.input.error)
        form.input.text = "leo@"
        confirm(form)
        assertEquals(activity.getString(R.string.linked_account_invalid_email), form.input.error)

        form.input.text = "leo@example.com"
        confirm(form)
        assertTrue(added)
        val accounts = backend.collection("users")["ana@example.com"]!!.getAsJsonArray("linkedAccounts")
        assertEquals("leo@example.com", accounts[0].asJsonObject.get("email").asString)
    }

    /** Taps the toolbar's confirm action, then lets the stand-in answer. */
    private fun confirm(form: ScrollFormBinding) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.toolbar.menu.performIdentifierAction(R.id.action_confirm, 0)
        repeat(20) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}

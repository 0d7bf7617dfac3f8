package account

import account.deactivation.EmailChangeBottomSheet
import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import databinding.LayoutSimpleFormViewBinding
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
 * The change email dialog, on the app's own Koin modules and the backend stand-in: an empty or a
 * malformed email is refused as the dialog checks it, and a new one is saved and reported back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailChangeBottomSheetTest {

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
    fun emptyOrMalformedEmailIsRefusedAndANewOneIsSaved() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        var changedTo: String? = null
        val fragment = EmailChangeBottomSheet.newInstance { changedTo = it }
        fragment.showNow(activity.supportFragmentManager, null)
        val form = LayoutSimpleFormViewBinding.bind(fragment.requireView())

        form.emailEditEmail.text = ""
        send(form)
        assertEquals(activity.getString(R.string.emailChangeInvalidEmail), form.emailEditEmail.error)

        form.emailEditEmail.text = "ana.new@example"
        send(form)
        assertEquals(activity.getString(R.string.noticeInvalidEmailFormatText), form.emailEditEmail.error)

        form.emailEditEmail.text = "ana.new@example.com"
        send(form)
        assertEquals("ana.new@example.com", changedTo)
        assertTrue(backend.collection("users").containsKey("ana.new@example.com"))
    }

    /** Taps the toolbar's send action, then lets the stand-in answer. */
    private fun send(form: LayoutSimpleFormViewBinding) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.toolbar.menu.performIdentifierAction(R.id.miSend, 0)
        repeat(20) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}

package account

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.startDependencyInjection
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.UserProvider
import stubs.backend.Backend
import java.time.Duration

/**
 * The account screens' tests: the app's own Koin modules on the backend stand-in, with Ana signed up
 * (ana@example.com / secret1) and signed in.
 */
abstract class SignedInScreenTest {

    protected lateinit var backend: Backend

    @Before
    fun signIn() {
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
    fun stop() {
        stopKoin()
        backend.close()
    }

    /** A started activity in the app's theme, to show the screen on. */
    protected fun themedActivity(): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    /** Taps (past the click guard's first second), then lets the stand-in answer: runs the main looper until [done] holds. */
    protected fun tapAndSettle(done: () -> Boolean = { true }, tap: () -> Unit) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()
        }
    }
}

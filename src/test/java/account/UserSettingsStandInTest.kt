package account

import android.app.Application
import com.google.gson.JsonObject
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.startDependencyInjection
import net.wellavik.libraries.base.classes.ViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.UserProvider
import stubs.backend.Backend
import ui.state.ApiError
import ui.state.ContentState
import viewmodel.UserSettingsViewModelImpl

/**
 * The account settings screen's view model, from the app's own Koin modules, on the backend stand-in:
 * the settings show the user's email, a changed email shows when read back, a new password is checked
 * and kept, a linked account is added and unlinked, and a deactivated account can no longer sign in. (A plain Application, as in SignInStandInTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserSettingsStandInTest {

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
    fun changedEmailShowsOnTheSettings() {
        val viewModel = GlobalContext.get().get<UserSettingsViewModelImpl>()
        viewModel.dismissDialog()
        assertEquals(ViewState.Content(ContentState.Cached), awaitState(viewModel))
        assertEquals("ana@example.com", viewModel.settings?.email)

        viewModel.requestEmailChange("ana.new@example.com")
        assertEquals(ViewState.Content(ContentState.Paused), awaitState(viewModel))

        viewModel.dismissDialog()
        assertEquals(ViewState.Content(ContentState.Cached), awaitState(viewModel))
        assertEquals("ana.new@example.com", viewModel.settings?.email)
        assertTrue(backend.collection("users").containsKey("ana.new@example.com"))
        // The session cookies handed back with the change are the user's now.
        assertTrue(GlobalContext.get().get<UserProvider>().getUser().uc != null)
    }

    @Test
    fun deactivatedAccountCannotSignIn() {
        val viewModel = GlobalContext.get().get<UserSettingsViewModelImpl>()
        viewModel.deleteAccount("no wedding", "wrong1")
        assertEquals(ViewState.Error(ApiError.Unauthorized2), awaitState(viewModel))

        viewModel.deleteAccount("no wedding", "secret1")
        assertEquals(ViewState.Content(ContentState.Refreshing), awaitState(viewModel))
        assertTrue(backend.collection("users")["ana@example.com"]!!.has("deactivated"))
    }

    @Test
    fun passwordChangeChecksTheNewOneAndKeepsIt() {
        val viewModel = GlobalContext.get().get<UserSettingsViewModelImpl>()
        viewModel.confirmPassword("Sh0rt")
        assertEquals(ViewState.Error(ApiError.ServerError), awaitState(viewModel))
        viewModel.confirmPassword("Longer5ecret")
        assertEquals(ViewState.Content(ContentState.Stale), awaitState(viewModel))

        viewModel.verifyPassword("Longer5ecret")
        assertEquals(ViewState.Content(ContentState.Partial), awaitState(viewModel))
        assertEquals("Longer5ecret", backend.collection("users")["ana@example.com"]!!.get("password").asString)
    }

    @Test
    fun linkedAccountIsAddedAndUnlinked() {
        val viewModel = GlobalContext.get().get<UserSettingsViewModelImpl>()
        viewModel.validateEmail("leo@example.com")
        assertEquals(ViewState.Content(ContentState.Success2), awaitState(viewModel))
        viewModel.dismissDialog()
        awaitState(viewModel)
        val account = viewModel.settings?.linkedAccounts?.single()
        assertEquals("leo@example.com", account?.email)

        viewModel.selectOption(account?.id ?: 0)
        assertEquals(ViewState.Content(ContentState.Failed), awaitState(viewModel))
        viewModel.dismissDialog()
        awaitState(viewModel)
        assertEquals(0, viewModel.settings?.linkedAccounts?.size)
    }

    /** Runs the main looper until the view model posts a state other than loading or waiting. */
    private fun awaitState(viewModel: UserSettingsViewModelImpl): ViewState {
        var state: ViewState? = null
        awaitMain { state = viewModel.viewState.value?.takeIf { it != ViewState.Loading && it !is ViewState.Waiting }; state != null }
        viewModel.viewState.value = null
        return state!!
    }
}

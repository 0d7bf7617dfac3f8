package notifications

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import net.wellavik.core.core_domain_user.usecases.notificationssettings.update.UpdateNotificationsSettingsInput
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.startDependencyInjection
import net.wellavik.libraries.base.classes.ViewState
import org.junit.After
import org.junit.Assert.assertEquals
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
import ui.state.ScreenState
import user.notifications.NotificationsSettingsViewModelImpl

/**
 * The notification settings' view model, from the app's own Koin modules, on the backend stand-in: a
 * switch toggled on the screen is on when the settings are loaded again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationsSettingsStandInTest {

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
    fun toggledNotificationsStayToggled() {
        val viewModel = GlobalContext.get().get<NotificationsSettingsViewModelImpl>()
        viewModel.loadNotifications()
        assertEquals(ViewState.Content(ScreenState.Empty), awaitState(viewModel.getViewState()))
        assertEquals("ana@example.com", viewModel.getNotificationsSettings()?.email)

        viewModel.updateNotifications(
            UpdateNotificationsSettingsInput(
                pushNotifications = UpdateNotificationsSettingsInput.PushNotifications(canReceiveMessagesEmail = true),
                emailNotifications = UpdateNotificationsSettingsInput.EmailNotifications(canReceiveOffersEmail = false)
            )
        )
        assertEquals(ViewState.Content(ScreenState.Idle), awaitState(viewModel.getViewState()))

        viewModel.loadNotifications()
        assertEquals(ViewState.Content(ScreenState.Empty), awaitState(viewModel.getViewState()))
        val notifications = viewModel.getNotificationsSettings()?.notifications
        assertEquals(true, notifications?.push?.community?.canReceiveMessagesEmail)
        assertEquals(false, notifications?.email?.newsletters?.canReceiveOffersEmail)
    }

    /** Runs the main looper until the view model posts a state other than loading. */
    private fun awaitState(states: MutableLiveData<ViewState>): ViewState {
        var state: ViewState? = null
        awaitMain { state = states.value?.takeIf { it != ViewState.Loading }; state != null }
        states.value = null
        return state!!
    }
}

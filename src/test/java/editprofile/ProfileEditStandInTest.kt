package editprofile

import app.editprofile.ProfileViewModel
import com.google.gson.JsonObject
import domain.result.Outcome
import net.wellavik.core.core_domain_user.usecases.saveuserprofile.SaveUserProfileV2Input
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import net.wellavik.libraries.base.classes.ViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The profile edit's view model (its form is out of the build), from the app's own Koin modules, for the user signed in
 * through the app on the backend stand-in: the names, role, wedding date and times saved show when the profile is read back.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileEditStandInTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun savedProfileShowsWhenReadBack() {
        backend.collection("users")["ana@example.com"] = JsonObject().apply {
            addProperty("id", "7")
            addProperty("mail", "ana@example.com")
            addProperty("name", "ana")
        }
        MainActivityTest.openSignedIn()
        val viewModel = GlobalContext.get().get<ProfileViewModel>()
        viewModel.loadUserProfile()
        assertEquals(ViewState.Content(Outcome.Loading), awaitState(viewModel))
        assertEquals("ana", viewModel.getUserProfile()?.username)

        viewModel.saveUserProfile(
            SaveUserProfileV2Input(
                fullName = "Ana Ruiz", partnerName = "Leo", role = "1",
                weddingDate = 1_790_000_000L, eventStartTime = "17:30", eventEndTime = "23:00"
            )
        )
        assertEquals(ViewState.Content(Outcome.Idle), awaitState(viewModel))

        viewModel.dismissDialog()
        viewModel.loadUserProfile()
        assertEquals(ViewState.Content(Outcome.Loading), awaitState(viewModel))
        val profile = viewModel.getUserProfile()!!
        assertEquals("Ana Ruiz", profile.fullName)
        assertEquals("Leo", profile.partner?.name)
        assertEquals("1", profile.role)
        assertEquals(1_790_000_000L, profile.weddingDate)
        assertEquals("17:30", profile.celebrationStartTime)
        assertEquals("23:00", profile.celebrationEndTime)
    }

    /** Runs the main looper until the view model posts a state other than loading or waiting. */
    private fun awaitState(viewModel: ProfileViewModel): ViewState {
        val states = viewModel.getViewState() as androidx.lifecycle.MutableLiveData<ViewState>
        var state: ViewState? = null
        awaitMain { state = states.value?.takeIf { it != ViewState.Loading && it !is ViewState.Waiting }; state != null }
        states.value = null
        return state!!
    }
}

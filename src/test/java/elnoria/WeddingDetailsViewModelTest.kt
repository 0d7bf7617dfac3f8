package elnoria

import android.app.Application
import com.google.gson.JsonObject
import guest.GuestListModuleTest
import guestlayerstate.WeddingDetailsState
import net.wellavik.launcher.awaitMain
import net.wellavik.libraries.base.classes.ViewState
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The wedding info the guest layer asks for (GET and PUT tools/elnoRia), through its view model from
 * the guest list's Koin module: the stored info is loaded, a changed phone is saved with the wedding
 * date sent as a day.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeddingDetailsViewModelTest : GuestListModuleTest() {
    @Before
    fun seed() {
        backend.collection("elnoRia")["info"] = JsonObject().apply {
            addProperty("cityId", "28079")
            addProperty("countryId", "ES")
            addProperty("weddingDate", 1781697600L)
        }
    }

    @Test
    fun loadsAndSavesTheWeddingInfo() {
        val viewModel = GlobalContext.get().get<WeddingDetailsContract>()
        viewModel.loadWeddingDetailsInfo()
        val loaded = await(viewModel) as WeddingDetailsState.InfoLoaded
        assertEquals("ES", loaded.info.countryId)

        viewModel.weddingDetailsInfo!!.phone = "600111222"
        viewModel.saveInfo()
        assertEquals(WeddingDetailsState.InfoSaved, await(viewModel))
        val stored = backend.collection("elnoRia")["info"]!!
        assertEquals("600111222", stored.get("phone").asString)
        assertEquals(1781654400L, stored.get("weddingDate").asLong) // 2026-06-17, in seconds
    }

    private fun await(viewModel: WeddingDetailsContract): Any? {
        var content: Any? = null
        awaitMain {
            content = (viewModel.state.value as? ViewState.Content<*>)?.value
            content != null
        }
        return content
    }
}

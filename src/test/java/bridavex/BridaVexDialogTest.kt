package bridavex

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.deeplink.DeepLinkTracker
import app.di5.DefaultInstanceDefinition
import app.guest.items.GuestItem
import app.guestlist.banner.GuestListGroupHeaderItem
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.preferences.providers.PreferencesProviderImpl
import com.bravatec.android.lib.tracking.di.libTrackingModule
import guest.save.SaveGuestUseCase
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEntity
import net.wellavik.core.domain.guest.usecases.saveguest.SaveDordeRia
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.guestListModule
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestGroup
import net.wellavik.planner.ui.views.popupmenu.PopUpMenuView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend

/**
 * The guest selector (its view model and adapter from the guest list's Koin module) on the backend
 * stand-in: the checked guests are taken off the event through the delete option, and the list is
 * told which ones.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BridaVexDialogTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start()
        val httpClient = HttpClientImpl(null, CustomHeadersInterceptor(), ResponseListenerInterceptor())
        val base = "http://${backend.address()}"
        val context = RuntimeEnvironment.getApplication()
        startKoin {
            androidContext(context)
            modules(
                module {
                    single<HttpClient> { httpClient }
                    single<DeepLinkTracker>(definition = DefaultInstanceDefinition)
                    single<PreferencesProvider> { PreferencesProviderImpl(context) }
                },
                libTrackingModule(),
                guestListModule("$base/tools/", "$base/core/") { true }
            )
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun checkedGuestsAreRemovedFromTheEvent() {
        val save = GlobalContext.get().get<SaveGuestUseCase>()
        listOf("Ana", "Luis").forEach {
            save.save(SaveDordeRia(it, -1, false, listOf(SaveDordeRia.Event(1)), groupId = 1), GuestInfoEntity::class).blockingGet()
        }
        val guests = backend.collection("guests").values.map {
            Guest(it.get("id").asInt, it.get("name").asString, "", Guest.Status.PENDING, 1, 0, 0, 0, emptyList(), isSelected = it.get("name").asString == "Ana")
        }
        val bridgeList = listOf(GuestListGroupHeaderItem(GuestGroup(1, "Family", true, false), guests.map { GuestItem(it, 1) }, false))

        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        var removed: List<Guest>? = null
        val dialog = BridaVexDialog.create(bridgeList, eventId = 1)
        dialog.setOnGuestsChanged { removed = it }
        dialog.showNow(activity.supportFragmentManager, null)
        // The menu's taps are ignored within a second of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The pop-up menu's last option is delete; its confirmation's positive button removes from the event.
        val grid = (dialog.requireView().findViewById<PopUpMenuView>(R.id.popUpMenu).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        grid.getChildAt(grid.childCount - 1).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain { removed != null }

        assertEquals(listOf("Ana"), removed?.map { it.name })
        assertEquals(
            mapOf("Ana" to false, "Luis" to true),
            backend.collection("guests").values.associate { it.get("name").asString to it.getAsJsonObject("attendance").has("1") }
        )
    }
}

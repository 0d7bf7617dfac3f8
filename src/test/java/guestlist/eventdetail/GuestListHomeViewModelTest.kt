package guestlist.eventdetail

import android.app.Application
import android.os.Looper
import app.deeplink.DeepLinkTracker
import app.di5.DefaultInstanceDefinition
import app.guest.items.GuestItem
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.preferences.providers.PreferencesProviderImpl
import com.bravatec.android.lib.tracking.di.libTrackingModule
import guest.save.SaveGuestUseCase
import guestlist.action.GuestListAction
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEntity
import net.wellavik.core.domain.guest.usecases.saveguest.SaveDordeRia
import net.wellavik.launcher.guestListModule
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailViewType
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.GuestStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * The guest list home's view model (from the guest list's Koin module) on the backend stand-in: the
 * guests come grouped by their group, and by their answer on the attendance tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuestListHomeViewModelTest {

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
    fun guestsAreGroupedByTheSelectedTab() {
        val save = GlobalContext.get().get<SaveGuestUseCase>()
        save.save(SaveDordeRia("Ana", -1, false, listOf(SaveDordeRia.Event(1, status = 1)), groupId = 1), GuestInfoEntity::class).blockingGet()
        save.save(SaveDordeRia("Luis", -1, false, listOf(SaveDordeRia.Event(1, status = 2)), groupId = 1), GuestInfoEntity::class).blockingGet()
        save.save(SaveDordeRia("Eva", -1, false, listOf(SaveDordeRia.Event(1)), groupId = 2), GuestInfoEntity::class).blockingGet()

        val viewModel = GlobalContext.get().get<GuestListHomeViewModel> { parametersOf("1") }
        viewModel.refresh()
        val byGroup = await(viewModel)
        assertEquals(3, byGroup.totalGuests)
        assertEquals(mapOf("Family" to listOf("Ana", "Luis"), "Friends" to listOf("Eva")), names(byGroup) { it.name })

        viewModel.setCurrentTab(EventDetailViewType.ATTENDANCE)
        val byAnswer = await(viewModel)
        assertEquals(listOf("Luis"), names(byAnswer) { (it as GuestStatus).status.name }[Guest.Status.DECLINED.name])
    }

    private fun names(
        content: GuestListAction.GuestListContent,
        title: (net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestListGroup) -> String
    ): Map<String, List<String>> = content.groupList.associate { header ->
        title(header.guestListGroup!!) to header.subItems.orEmpty().filterIsInstance<GuestItem>().mapNotNull { it.guest?.name }
    }

    private fun await(viewModel: GuestListHomeViewModel): GuestListAction.GuestListContent {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            ((viewModel.viewState.value as? ViewState.Content<*>)?.value as? GuestListAction.GuestListContent)?.let {
                viewModel.viewState.value = null
                return it
            }
            Thread.sleep(50)
        }
        throw AssertionError("no guest list, last state ${viewModel.viewState.value}")
    }
}

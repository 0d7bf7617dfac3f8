package app.guestlist.importcontacts

import android.app.Application
import android.os.Looper
import app.deeplink.DeepLinkTracker
import app.di5.DefaultInstanceDefinition
import app.result.Outcome
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.preferences.providers.PreferencesProviderImpl
import com.bravatec.android.lib.tracking.di.libTrackingModule
import contacts.picker.ContactListItem
import net.wellavik.launcher.guestListModule
import net.wellavik.libraries.base.classes.ViewState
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
 * The contacts import (the guest list module's view model on the backend stand-in): the phone's
 * contacts come grouped under their first letter, and the picked ones become guests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImportContactsViewModelTest {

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
    fun pickedContactsBecomeGuests() {
        val viewModel = GlobalContext.get().get<ImportContactsViewModel> { parametersOf(-1) }
        viewModel.importFromJson("""[{"name":"Marta"},{"name":"alba","email":"alba@example.com"},{"name":"Mario"}]""")
        assertEquals(Outcome.Ready, await(viewModel))
        val rows = viewModel.getFilteredContacts()
        assertEquals(listOf("A", "alba", "M", "Mario", "Marta"), rows.map {
            (it as? ContactListItem.HeaderLetter)?.letter ?: (it as ContactListItem.ContactItem).fullName()
        })

        rows.filterIsInstance<ContactListItem.ContactItem>().filter { it.fullName() != "Mario" }.forEach { it.isSelected = true }
        viewModel.importSelected()
        assertEquals(Outcome.Empty, await(viewModel))
        assertEquals(setOf("Marta", "alba"), backend.collection("guests").values.map { it.get("name").asString }.toSet())
    }

    private fun await(viewModel: ImportContactsViewModel): Any? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            when (val state = viewModel.getState().value) {
                is ViewState.Content<*> -> return state.value.also { viewModel.getState().value = null }
                is ViewState.Error<*> -> throw AssertionError("import failed: ${state.error}")
                else -> Thread.sleep(50)
            }
        }
        throw AssertionError("no contacts state, last ${viewModel.getState().value}")
    }
}

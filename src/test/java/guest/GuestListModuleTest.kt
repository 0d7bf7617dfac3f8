package guest

import app.deeplink.DeepLinkTracker
import app.di5.DefaultInstanceDefinition
import app.status.AppStatusStore
import events.SharedEvents
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.preferences.providers.PreferencesProviderImpl
import com.bravatec.android.lib.tracking.di.libTrackingModule
import net.wellavik.launcher.guestListModule
import org.junit.After
import org.junit.Before
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend

/**
 * The guest list's tests: the app's guest list module (with tracking and the shared events it needs) on
 * the app's HttpClient, pointed at the backend stand-in.
 */
abstract class GuestListModuleTest {

    protected lateinit var backend: Backend

    @Before
    fun startGuestListModule() {
        backend = Backend.start()
        val httpClient = HttpClientImpl(null, CustomHeadersInterceptor(), ResponseListenerInterceptor())
        val base = "http://${backend.address()}"
        val context = RuntimeEnvironment.getApplication()
        startKoin {
            androidContext(context)
            modules(
                module {
                    single<HttpClient> { httpClient }
                    // Bound through DefaultInstanceDefinition and not through a lambda, as the
                    // other singles are.
                    single<DeepLinkTracker>(definition = DefaultInstanceDefinition)
                    single<PreferencesProvider> { PreferencesProviderImpl(context) }
                    // SharedEvents is backed by an AppStatusStore instance.
                    single<SharedEvents> { AppStatusStore() }
                },
                libTrackingModule(),
                guestListModule("$base/tools/", "$base/core/") { true }
            )
        }
    }

    @After
    fun stopGuestListModule() {
        // Koin is stopped before the backend closes, so the next test's startKoin finds no running
        // context.
        stopKoin()
        backend.close()
    }
}

package favourites

import android.app.Application
import app.di12.createAppModule
import app.user.UserProviderImpl
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import com.bravatec.android.lib.tracking.di.libTrackingModule
import consent.usecase.VendorConsentUseCase
import favourites.presentation.FavouritesPresenter
import net.wellavik.launcher.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import providers.ui.ProviderContentView
import session.UserProvider
import stubs.backend.Backend

/**
 * A vendor saved as favourite (the directory's save, from the vendors module app/di12) shows in
 * the favourites tab's list, which its presenter loads from the backend stand-in; the session's
 * favourites count, which the vendors hub follows, moves with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavouritesPresenterTest {

    private lateinit var backend: Backend

    /**
     * Counts calls to the view's refresh. The test waits for 1 after the first showEmpty and for 2
     * after the second, so each set of assertions reads the rows of the matching load.
     */
    private var refreshed = 0

    private val view = object : ProviderContentView {
        override fun openUrl(url: String?) = Unit
        // Throwing with the tracking text makes any no-internet path fail the test with that text,
        // where the other callbacks do nothing.
        override fun showNoInternet(noInternet: Boolean, trackingInfo: String) = throw AssertionError(trackingInfo)
        override fun showContent() = Unit
        override fun showError() = Unit
        override fun hideError() = Unit
        override fun showRetry() = Unit
        override fun refresh() {
            refreshed++
        }
    }

    @Before
    fun setUp() {
        backend = Backend.start()
        // The base has no trailing slash; the URLs passed to the app module add "/core/",
        // "/tools/" and "/core/v8/" to it.
        val base = "http://${backend.address()}"
        // This one instance is bound as a single, so every Koin consumer that asks for HttpClient
        // shares it.
        val httpClient = HttpClientImpl(null, CustomHeadersInterceptor(), ResponseListenerInterceptor())
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                libTrackingModule(),
                module { single<HttpClient> { httpClient } },
                module { single<UserProvider> { UserProviderImpl() } },
                createAppModule("$base/core/", "$base/tools/", lazy { "$base/core/v8/" }) { true }
            )
        }
    }

    @After
    fun tearDown() {
        // Koin's global context has to be stopped here, because startKoin in the next test's setUp
        // fails while a context is still running.
        stopKoin()
        backend.close()
    }

    @Test
    fun aSavedFavouriteShowsInTheFavouritesList() {
        // The presenter's second argument is resolved by type from the global Koin graph started
        // in setUp.
        val presenter = FavouritesPresenter(view, GlobalContext.get().get())
        presenter.showEmpty()
        // Before anything is saved, the list is only the header and the footer, which is why the
        // count is 2.
        awaitMain { refreshed == 1 }
        // Header and footer around no favourites.
        assertEquals(2, presenter.getCount())

        // The save goes through the use case and not through the presenter, so the presenter sees
        // it only on its next load.
        val saved = GlobalContext.get().get<VendorConsentUseCase>()
            .setVendorConsent("102", "/vendors/102", "2", null).blockingGet()
        assertTrue(saved is Success)

        // A second load is needed for the saved vendor to appear, and the wait for 2 keeps the
        // count from being read against the first load.
        presenter.showEmpty()
        awaitMain { refreshed == 2 }
        // Three rows: the section header at 0, the saved vendor at 1 and the "See all favourites"
        // button at 2.
        assertEquals(3, presenter.getCount())
        assertEquals("Favourites", presenter.getFavourite(0)?.sectionTitle)
        assertEquals(1, presenter.getFavourite(0)?.sectionNumber)
        assertEquals("Lumen Photo", presenter.getFavourite(1)?.title)
        assertEquals("See all favourites", presenter.getFavourite(2)?.buttonTitle)
        // The session is the UserProviderImpl single from setUp, so it reflects the same save the
        // presenter listed.
        val session = GlobalContext.get().get<UserProvider>()
        assertEquals(1, session.favouritesCount().value.blockingFirst())
        assertEquals(listOf("Lumen Photo"), session.favouriteItems().value.blockingFirst().map { it.title })
    }
}

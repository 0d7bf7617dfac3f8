package rsvp

import android.app.Application
import android.os.Looper
import android.view.Menu
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.DeepLinkTracker
import app.di5.DefaultInstanceDefinition
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.preferences.providers.PreferencesProviderImpl
import com.bravatec.android.lib.tracking.di.libTrackingModule
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.JsonObject
import net.wellavik.launcher.R
import net.wellavik.launcher.guestListModule
import net.wellavik.planner.multi.guestlist.presentation.commons.model.MessageOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * Requesting RSVPs from the guest list: the guest picked on the search screen gets the couple's
 * message with the RSVP link, and the list is told the request went out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RsvpRequestDialogFragmentTest {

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
    fun thePickedGuestGetsTheRequest() {
        listOf(1 to "Ana", 2 to "Luis").forEach { (id, name) ->
            backend.collection("guests")[id.toString()] = JsonObject().apply {
                addProperty("id", id)
                addProperty("name", name)
            }
        }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        var detailsOpened = 0
        val dialog = RsvpRequestDialogFragment.create(MessageOptions.REQUEST_RSVP, {}, { detailsOpened++ })
        dialog.showNow(activity.supportFragmentManager, null)
        val root = dialog.requireView()
        val list = root.findViewById<RecyclerView>(R.id.searchRecyclerView)
        await { (list.adapter?.itemCount ?: 0) == 2 }

        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        root.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(Menu.NONE, 0)
        await { detailsOpened == 1 }

        val sent = backend.collection("rsvpRequests").values.single()
        assertEquals("[1]", sent.get("guestIds").toString())
        assertEquals(true, sent.get("includeRsvp").asBoolean)
    }

    private fun await(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }
}

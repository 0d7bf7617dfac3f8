package app.entityedit

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.res2.ViewIds
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import com.google.android.material.appbar.MaterialToolbar
import guestgroup.presentation.GuestGroupActions
import java.time.Duration
import net.wellavik.launcher.R
import net.wellavik.launcher.guestListModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * The group form (EntityEditFragment on the guest list's group view model from its Koin module): a
 * name under three letters keeps Save off; a name typed and saved creates the group on the backend
 * stand-in and the dialog hands back the new group.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EntityEditFragmentTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start()
        val httpClient = HttpClientImpl(null, CustomHeadersInterceptor(), ResponseListenerInterceptor())
        val base = "http://${backend.address()}"
        startKoin { modules(module { single<HttpClient> { httpClient } }, guestListModule("$base/tools/", "$base/core/") { true }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun createsTheGroupNamed() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        var result: EntityEvent? = null
        val fragment = EntityEditFragment.create(
            null, GlobalContext.get().get<GuestGroupActions>(), null, { result = it }, {}, "New group", "Name", isDeletable = false
        )
        fragment.showNow(activity.supportFragmentManager, null)
        settle()

        val view = fragment.requireView()
        val toolbar = view.findViewById<MaterialToolbar>(ViewIds.toolbar)
        val save = toolbar.menu.findItem(R.id.menu_confirm_new_item)
        view.findViewById<GPEditText>(ViewIds.searchField).text = "Wo"
        assertFalse(save.isEnabled)

        view.findViewById<GPEditText>(ViewIds.searchField).text = "Work"
        assertTrue(save.isEnabled)
        toolbar.menu.performIdentifierAction(R.id.menu_confirm_new_item, 0)
        settle()

        assertEquals("Work", (result as EntityEvent.EntityAdded).entityName)
        assertTrue(backend.collection("guestGroups").values.any { it.get("name").asString == "Work" })
    }

    /** Lets the stand-in answer and the clock pass the taps' one-second guard. */
    private fun settle() {
        repeat(20) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}

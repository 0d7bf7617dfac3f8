package valnevia

import android.os.Looper
import app.resources.R
import com.google.android.material.appbar.MaterialToolbar
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.find
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import net.wellavik.planner.multi.guestlist.presentation.commons.model.WeddingWebsite
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.time.Duration

/**
 * The couple makes their wedding website from the dialog the invitations open: their names fill the
 * site's address, and creating it makes the site at the backend and hands it back to the invitations.
 */
@RunWith(RobolectricTestRunner::class)
class ValneViaDialogFragmentTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun theCouplesWebsiteIsMadeAtTheAddressOfTheirNames() {
        val main = MainActivityTest.openSignedIn()
        var made: WeddingWebsite? = null
        val dialog = ValneViaDialogFragment.createInstance("Ana", "Luis", null, true, "/website/") { made = it }
        dialog.show(main.supportFragmentManager, "website")
        awaitMain { dialog.view != null }
        // The create action takes one tap a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        dialog.requireView().find(MaterialToolbar::class.java)!!.menu.performIdentifierAction(R.id.action_create, 0)
        awaitMain { made != null }
        assertEquals("/website/ana-and-luis", made!!.path)
        assertEquals("Ana & Luis", backend.collection("websites")["ana-and-luis"]!!.get("title").asString)
    }

    companion object {
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.start().pointAppHere()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.close()
            System.getProperties().stringPropertyNames().filter { it.startsWith("planner.") }.forEach { System.clearProperty(it) }
        }
    }
}

package app.solvilia.ui

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.binding4.RecyclerScreenBinding
import app.guest.data.GuestRepository
import com.bravatec.android.lib.base.classes.Success
import com.google.gson.JsonObject
import guest.GuestListModuleTest
import java.time.Duration
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The pending guests dialog (SolviLiaDialogFragment on the guest list's Koin module): it lists the
 * guests who answered on the website, and confirming all adds them to the guest list and closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SolviLiaDialogFragmentTest : GuestListModuleTest() {
    @Before
    fun seed() {
        for ((id, name) in listOf(1 to "Ana", 2 to "Luis")) {
            backend.collection("guests")["$id"] = JsonObject().apply {
                addProperty("id", id)
                addProperty("name", name)
                addProperty("lastName", "Ruiz")
                addProperty("pending", true)
                add("attendance", JsonObject().apply { add("1", JsonObject()) })
            }
        }
    }

    @Test
    fun confirmingAllAddsThePendingGuests() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        var confirmed = false
        var refreshes = 0
        val dialog = SolviLiaDialogFragment.newInstance({ confirmed = true }, { refreshes++ })
        dialog.showNow(activity.supportFragmentManager, null)
        val binding = RecyclerScreenBinding.bind(dialog.requireView())
        settle { (binding.recyclerView.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, binding.recyclerView.adapter?.itemCount)

        // Taps are ignored within a second of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        binding.button.performClick()
        settle { confirmed && refreshes > 0 }

        assertTrue(confirmed)
        assertTrue(refreshes > 0)
        val home = (GlobalContext.get().get<GuestRepository>().getGuestHome().blockingGet() as Success).value
        assertEquals(listOf("Ana", "Luis"), home.guestList.map { it.name }.sorted())
    }

    /** Lets the stand-in answer and the main looper run what it posts (the clock on), until [done] holds. */
    private fun settle(done: () -> Boolean) = awaitMain {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }
}

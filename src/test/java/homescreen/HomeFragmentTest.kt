package homescreen

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.actions2.HomeScreenAdapter
import app.filterbar2.CategoryFilterHolder
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import overview.NavigationSectionViewHolder
import stubs.backend.Backend
import ui.recycler.InfoItemViewHolder

/**
 * The home tab of the signed-in main screen lists its cards by the keys the main call names: the
 * stats, guest layer, recommended vendors and real wedding keys each get their own card, not the
 * fallback row.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun cardKeysGetTheirCards() {
        val activity = MainActivityTest.openSignedIn()
        var list: RecyclerView? = null
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            list = activity.supportFragmentManager.home()?.view?.homeList()
            if (list != null) return@repeat
            Thread.sleep(50)
        }
        val adapter = list!!.adapter as HomeScreenAdapter

        adapter.updateItems(listOf("quaneLix", "elnoRiaCard", "norneVik", "garviTo"), null)
        val holders = (0 until 4).map { adapter.onCreateViewHolder(list!!, adapter.getItemViewType(it))::class }

        assertEquals(
            listOf(NavigationSectionViewHolder::class, InfoItemViewHolder::class, CategoryFilterHolder::class, home.card.BasicCardViewHolder::class),
            holders,
        )
    }

    private fun FragmentManager.home(): HomeFragment? =
        fragments.firstNotNullOfOrNull { it as? HomeFragment ?: it.childFragmentManager.home() }

    private fun View.homeList(): RecyclerView? = when {
        this is RecyclerView && adapter is HomeScreenAdapter -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).homeList() }
        else -> null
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

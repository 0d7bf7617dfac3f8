package offer.selection

import android.app.Application
import android.os.Looper
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import app.offers.OfferAdapter
import app.res.ViewIds
import app.ui.binding3.ConstraintScreenBinding
import homescreen2.HomeScreenViewModel
import net.wellavik.launcher.R
import net.wellavik.launcher.presentation.homescreen.model.offer.Offer
import net.wellavik.launcher.presentation.homescreen.model.offer.SpecialOffer
import net.wellavik.launcher.startDependencyInjection
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pages.PagesViewModel
import stubs.backend.Backend

/**
 * The home's special offer dialog, on the app's Koin and the backend stand-in: the user checks one
 * of the offers and confirms, and the activity gets the chosen offer while the home shows loading.
 *
 * Pending: the home view model resolves once the app's Koin holds app/di5's main module (see
 * homescreen2.HomeScreenViewModelTest); move it to src/test/java then.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfferSelectionFragmentTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start().pointAppHere()
        startDependencyInjection(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun theCheckedOfferIsChosen() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val home = GlobalContext.get().get<HomeScreenViewModel>()
        val offers = listOf(
            Offer("7", "Flowers", "10% off", "Bouquets and centrepieces", "", true),
            Offer("9", "Photo", "Free album", "With the full-day package", "", false)
        )
        val dialog = OfferSelectionFragment.newInstance(SpecialOffer("All deals", "/deals", offers), home)
        dialog.showNow(activity.supportFragmentManager, null)
        val binding = ConstraintScreenBinding.bind(dialog.requireView())
        assertFalse(binding.button.componentEnabled)

        // The second offer's row, as the list binds it.
        val adapter = binding.recyclerView.adapter as OfferAdapter
        val row = adapter.createViewHolder(binding.recyclerView, 0).also { adapter.bindViewHolder(it, 1) }
        row.itemView.findViewById<CheckBox>(ViewIds.checkBox).isChecked = true
        assertTrue(binding.button.componentEnabled)
        // Buttons take taps a second after the clock starts (their listener drops quick repeats).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        binding.button.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(9), activity.getViewModel<PagesViewModel>().pageNumbers.value!!.getContent())
        assertTrue(dialog.isRemoving || !dialog.isAdded)
        assertEquals(true, home.state.loading.value)
    }
}

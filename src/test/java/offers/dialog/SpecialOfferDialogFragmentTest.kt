package offers.dialog

import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.binding.SpecialOffersDialogBinding
import com.google.gson.JsonObject
import homescreen.HomeFragment
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.presentation.homescreen.model.offer.Offer
import net.wellavik.launcher.presentation.homescreen.model.offer.SpecialOffer
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The older special offer dialog, opened on the main screen as the home v1 opens it (homescreen2's
 * SpecialOfferClickHandler): the user checks the first offer and takes it; the home opts the user in to it
 * and the dialog gives way to the "completed" one. A dialog made again by the system (as when the phone turns) closes on
 * its close.
 */
@RunWith(RobolectricTestRunner::class)
class SpecialOfferDialogFragmentTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun theCheckedOfferIsTakenAndTheCompletedDialogShows() {
        val activity = MainActivityTest.openSignedIn()
        val deals = backend.collection("deals")
        for ((id, title) in listOf(7 to "10% off flowers", 9 to "Free album")) {
            deals["$id"] = JsonObject().apply { addProperty("id", id); addProperty("title", title) }
        }
        val home = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<HomeFragment>().first()
        val offers = listOf(Offer("7", "Flowers", "10% off flowers", "", "", true), Offer("9", "Album", "Free album", "", "", true))
        SpecialOfferDialogFragment.newInstance(homeScreenActions = home.viewModel, specialOffer = SpecialOffer("See all deals", "/deals", offers))
            .show(activity.supportFragmentManager.beginTransaction(), "special_offer")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("special_offer") as SpecialOfferDialogFragment
        val binding = DataBindingUtil.getBinding<SpecialOffersDialogBinding>(dialog.requireView())!!
        assertEquals("10% off flowers", binding.primaryOfferCard.bindings.labelText.text.toString())
        assertEquals("Free album", binding.secondaryOfferCard.bindings.labelText.text.toString())
        assertFalse(binding.buyButton.isEnabled)

        binding.primaryOfferCard.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(binding.buyButton.isEnabled)
        binding.buyButton.performClick()

        awaitMain { activity.supportFragmentManager.findFragmentByTag("special_offer_completed") is CompletedDialogFragment }
        awaitMain { deals["7"]!!.has("optedIn") }
        assertFalse(deals["9"]!!.has("optedIn"))
        assertTrue(!dialog.isAdded)
    }

    @Test
    fun aDialogRebuiltByTheSystemClosesOnItsClose() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val offers = listOf(Offer("7", "Flowers", "10% off flowers", "", "", true))
        SpecialOfferDialogFragment.newInstance(homeScreenActions = GlobalContext.get().get(), specialOffer = SpecialOffer("See all deals", "/deals", offers))
            .showNow(controller.setup().get().supportFragmentManager, "special_offer")

        // As turning the phone does: the system makes the dialog again from its saved state.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("special_offer") as SpecialOfferDialogFragment
        // The title is the dialog's close.
        DataBindingUtil.getBinding<SpecialOffersDialogBinding>(dialog.requireView())!!.titleView.performClick()
        awaitMain { !dialog.isAdded }
    }
}

package ui.bottomsheet

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding3.EventDetailBottomSheetBinding
import java.time.Duration
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The wedding summary sheet (nothing in the app opens it; created by its factory): it shows the couple, the date and the
 * venue; a missing venue is a link that closes the sheet and hands off to its callback, and so is the website.
 */
@RunWith(RobolectricTestRunner::class)
class EventDetailBottomSheetTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun showsTheWeddingAndHandsOffItsLinks() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup().get()
        val clicked = mutableListOf<String>()
        val sheet = EventDetailBottomSheet.create(
            null, "Ana", null, null, "Leo", null, "12 June 2027", null, "https://ana-leo.example", "Ana & Leo", true,
            { clicked += "date" }, { clicked += "venue" }, { clicked += "website" }, { clicked += "profile" }
        )
        sheet.showNow(activity.supportFragmentManager, null)
        val binding = EventDetailBottomSheetBinding.bind(sheet.requireView())

        assertEquals(listOf("A", "L"), listOf(binding.userAvatarView.letter, binding.partnerAvatarView.letter))
        assertEquals("Ana & Leo", binding.weddingNameView.text.toString())
        assertEquals("12 June 2027", binding.date.text.toString())
        assertEquals("Add venue", binding.venue.text.toString())
        assertEquals("https://ana-leo.example", binding.website.text.toString())

        // Links take taps a second after the clock starts (their listener drops quick repeats).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        binding.venue.performClick()
        binding.website.performClick()
        awaitMain { sheet.dialog == null }
        assertEquals(listOf("venue", "website"), clicked)
    }
}

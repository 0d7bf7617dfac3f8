package app.reviews2

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.reviews1.ReviewsBinding
import com.google.gson.JsonObject
import databinding.IncludedHeaderBinding
import databinding.ReviewsStep1ViewBinding
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.startDependencyInjection
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * The app review layer, on the app's Koin and the backend stand-in: a user who answers "not really"
 * writes a suggestion on the second step, and sending it posts the review with the user and app data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewsDialogFragmentTest {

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
    fun aNegativeAnswerSendsTheWrittenReview() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val dialog = ReviewsDialogFragment.newInstance("42", "5.1.0", "Android 14", "Pixel", "token", false, false)
        dialog.showNow(activity.supportFragmentManager, null)
        val binding = ReviewsBinding.bind(dialog.requireView())
        assertEquals(View.VISIBLE, binding.step1.visibility)

        // Buttons take taps a second after the clock starts (their listener drops quick repeats).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        ReviewsStep1ViewBinding.bind(binding.step1.getChildAt(0)).negativeOption.performClick()
        assertEquals(View.VISIBLE, binding.step2.visibility)
        val review = sendSuggestion(binding)
        assertEquals("The budget could show the paid amount", review.get("comments").asString)
        assertEquals("42", review.get("id_user").asString)
        assertEquals("5.1.0", review.get("version").asString)
    }

    @Test
    fun aFormRebuiltByTheSystemSendsTheReviewWithTheUserAndAppData() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        ReviewsDialogFragment.newInstance("42", "5.1.0", "Android 14", "Pixel", "token", false, true)
            .showNow(activity.supportFragmentManager, "reviews")

        // As turning the phone does: the dialog is made again by the system, from its saved state.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = ReviewsBinding.bind(controller.get().supportFragmentManager.findFragmentByTag("reviews")!!.requireView())
        assertEquals(View.VISIBLE, binding.step2.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val review = sendSuggestion(binding)
        assertEquals("42", review.get("id_user").asString)
        assertEquals("5.1.0", review.get("version").asString)
    }

    @Test
    fun theSuggestionFieldTakesTheDeleteKey() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val dialog = ReviewsDialogFragment.newInstance("42", "5.1.0", "Android 14", "Pixel", "token", false, true)
        dialog.showNow(activity.supportFragmentManager, null)
        val input = IncludedHeaderBinding.bind(ReviewsBinding.bind(dialog.requireView()).step2.getChildAt(0)).input
        input.setText("The budget could show the paid amounts")
        input.requestFocus()
        input.setSelection(input.text.length)
        shadowOf(Looper.getMainLooper()).idle()

        // A hardware keyboard's delete, as the dialog's window hands it on.
        dialog.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertEquals("The budget could show the paid amount", input.text.toString())
    }

    /** Writes a suggestion on the second step and sends it; the review the stand-in stored. */
    private fun sendSuggestion(binding: ReviewsBinding): JsonObject {
        val step2 = IncludedHeaderBinding.bind(binding.step2.getChildAt(0))
        step2.input.setText("The budget could show the paid amount")
        step2.send.performClick()
        awaitMain { backend.collection("appReviews").isNotEmpty() }
        return backend.collection("appReviews")["1"]!!
    }
}

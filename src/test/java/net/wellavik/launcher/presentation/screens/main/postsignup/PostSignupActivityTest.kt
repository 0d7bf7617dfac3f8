/*
 * Builds the post-signup screen from the intent that PostSignupContract makes and checks that the
 * header and all three links render. It then taps the middle link and checks that the contract
 * turns the finished activity's result back into that link's action URL. The config supplies every
 * text and URL the screen shows. The list has to be measured and laid out by hand before its rows
 * can be found, and a second of main-looper time must pass before the click counts.
 */
package net.wellavik.launcher.presentation.screens.main.postsignup

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.wellavik.launcher.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import postsignup.PostSignupConfig
import postsignup.PostSignupContract
import postsignup.PostSignupInput
import postsignup.PostSignupResult
import java.time.Duration

/**
 * The post-signup layer, opened through its contract after a sign-up: its three links (vendors,
 * website, invitations); the one picked comes back as the contract's result.
 */
@RunWith(RobolectricTestRunner::class)
class PostSignupActivityTest {

    /**
     * Each item pairs a title with an action URL, and the assertions below match the "Website"
     * title and its URL, so a change here means a change there too.
     */
    private val config = PostSignupConfig(
        layerTitle = "Welcome, Ana", layerSubtitle = "Where do you want to start?", layerAction = "Close",
        itemVendorsTitle = "Vendors", itemVendorsSubtitle = "Find them", itemVendorsAction = "https://example.test/vendors",
        itemWebsiteTitle = "Website", itemWebsiteSubtitle = "Make it", itemWebsiteAction = "https://example.test/website",
        itemInvitationsTitle = "Invitations", itemInvitationsSubtitle = "Send them", itemInvitationsAction = "https://example.test/invitations"
    )

    /**
     * Koin keeps one global context per JVM, so stopping it after each test lets the next test
     * start a fresh one instead of failing on a context that is already started.
     */
    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun pickedLinkIsTheResult() {
        val contract = PostSignupContract()
        // Going through createIntent rather than a hand-built intent makes the activity read
        // exactly the extras that the contract writes.
        val intent = contract.createIntent(RuntimeEnvironment.getApplication(), PostSignupInput(false, config))
        val activity = Robolectric.buildActivity(PostSignupActivity::class.java, intent).setup().get()

        assertEquals("Welcome, Ana", activity.findViewById<TextView>(R.id.titleView).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.layerSubtitle).visibility)
        val links = activity.findViewById<RecyclerView>(R.id.linksList)
        // Under Robolectric a RecyclerView binds no rows until it is measured and laid out;
        // without this 1000x2000 pass, findViewHolderForAdapterPosition returns null and the !!
        // below throws.
        links.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        links.layout(0, 0, 1000, 2000)
        // Three rows means one row for each of the vendors, website and invitations items in the
        // config.
        assertEquals(3, links.adapter?.itemCount)

        // The safe click listener ignores taps in the device's first second of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // In the vendors, website, invitations order, position 1 is the website row, and the title
        // check on the next line confirms it.
        val website = links.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Website", website.findViewById<TextView>(R.id.linkTitle).text.toString())
        website.performClick()

        // The click both sets the result and finishes the activity, so the result can be read
        // right away from the shadow.
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Comparing against a result built from the website URL shows that the contract returns
        // the picked item's action string, not its title or position.
        assertEquals(PostSignupResult("https://example.test/website"), contract.parseResult(result.resultCode, result.resultIntent))
    }
}

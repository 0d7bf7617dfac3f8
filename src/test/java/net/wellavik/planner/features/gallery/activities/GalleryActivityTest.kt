/*
 * Opens GalleryActivity the way a web tab does. The JavascriptProxy's appGallery is called twice,
 * first with the Base64 JSON list and then with the chosen position, and the test catches the
 * intent the main screen starts. That intent is built into its own activity, and the tests inspect
 * the ItemPagerAdapter's fragments, the video page's media source and the tour page's open button.
 * Two further tests host ImageFragment and ScreenshotFragment in a plain themed FragmentActivity
 * and recreate it. They check that the rebuilt fragment asks for its photo again and still opens
 * its tour URL.
 */
package net.wellavik.planner.features.gallery.activities

import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.javascript.JavascriptProxy
import app.media.ItemPagerAdapter
import app.media2.ImageFragment
import app.media2.ScreenshotFragment
import app.media2.VideoFragment
import app.webview.WebViewFragment
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.touchCentre
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.Backend
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * A web tab's page hands its gallery to the app and picks an item through its bridge (appGallery): the
 * gallery screen opens on that item with the items of its kind, a photo page then a video page; a tour
 * opens on its screenshot page, whose button opens the tour in the in-app browser.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun aPagesPhotoOpensTheGalleryWithItsPhotoAndVideoPages() {
        val gallery = openFromPage(position = 0)
        val pager = gallery.findViewById<ViewPager2>(R.id.viewPager)
        val adapter = pager.adapter as ItemPagerAdapter
        // Only two of the three GALLERY entries are in this pager; the tour entry is not.
        assertEquals(2, adapter.itemCount)
        assertEquals("The hall", gallery.findViewById<TextView>(R.id.title).text.toString())
        // awaitMain retries the check, because the pager creates a page's fragment only when it
        // lays that page out.
        awaitMain { adapter.getFragmentAt(0) is ImageFragment }

        pager.currentItem = 1
        awaitMain { adapter.getFragmentAt(1) is VideoFragment }
        // The first source in the concatenated playlist must carry the videorama entry's URL.
        val source = (adapter.getFragmentAt(1) as VideoFragment).getPlayerControllerOrNull()!!.mediaSource as ConcatenatingMediaSource
        assertEquals(VIDEO, source.getMediaSource(0).mediaItem.localConfiguration!!.uri.toString())
        // playWhenReady being true means the shown video page starts playing by itself.
        assertTrue((adapter.getFragmentAt(1) as VideoFragment).getPlayerControllerOrNull()!!.player.playWhenReady)

        // The top bar's close, a control's size (48dp), touched, closes the gallery.
        val close = gallery.findViewById<android.view.View>(R.id.close)
        // At density 2 this expects about 96 px on the smaller side, within 1 px.
        assertEquals(48 * gallery.resources.displayMetrics.density, minOf(close.width, close.height).toFloat(), 1f)
        // The touch goes through the activity's dispatchTouchEvent, so the button must be
        // reachable there as it would be for a finger.
        close.touchCentre(gallery::dispatchTouchEvent)
        awaitMain { gallery.isFinishing }
    }

    @Test
    fun aPagesTourOpensItsScreenshotPageThatOpensTheTour() {
        val gallery = openFromPage(position = 2)
        val adapter = gallery.findViewById<ViewPager2>(R.id.viewPager).adapter as ItemPagerAdapter
        // Position 2 picks the tour, which opens alone as a single screenshot page.
        assertEquals(1, adapter.itemCount)
        awaitMain { adapter.getFragmentAt(0) is ScreenshotFragment }

        adapter.getFragmentAt(0)!!.requireView().findViewById<android.view.View>(R.id.openButton).performClick()
        // The key is the one ExternalActivityTest uses for the URL; nextStartedActivity must be
        // non-null here.
        assertEquals(TOUR, shadowOf(gallery).nextStartedActivity.getStringExtra("ExternalActivity\$Url"))
    }

    @Test
    fun aPhotoPageRebuiltByTheSystemAsksForItsPhotoAgain() {
        // Incremented from the backend's handler and read by the test, hence an atomic counter.
        val photoRequests = AtomicInteger()
        // The path is a regex with its dot escaped; every request is counted and answered with
        // 404, so no image ever loads.
        backend.on("GET", "/gallery/hall\\.jpg") { photoRequests.incrementAndGet(); Backend.Reply.json(404, "{}") }
        val controller = themedActivity()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ImageFragment.newInstance("http://${backend.address()}/gallery/hall.jpg"), "photo").commitNow()
        awaitMain { photoRequests.get() > 0 }
        // Lets one second of main-looper time pass, so that requests from the first load are
        // counted before the snapshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val asked = photoRequests.get()

        // As turning the phone does: the page is made again by the system, from its saved state.
        controller.recreate()
        // Passes only if the fragment rebuilt from saved state sends a request of its own.
        awaitMain { photoRequests.get() > asked }
    }

    @Test
    fun aTourPageRebuiltByTheSystemOpensItsTour() {
        val controller = themedActivity()
        // The "tour" tag lets the rebuilt fragment be found after recreate.
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ScreenshotFragment.newInstance(TOUR, null), "tour").commitNow()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        controller.get().supportFragmentManager.findFragmentByTag("tour")!!.requireView().findViewById<android.view.View>(R.id.openButton).performClick()
        assertEquals(TOUR, shadowOf(controller.get()).nextStartedActivity.getStringExtra("ExternalActivity\$Url"))
    }

    private fun themedActivity(): ActivityController<FragmentActivity> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // setTheme must come before setup, which runs onCreate and inflates views with that theme.
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup()
    }

    private fun openFromPage(position: Int): GalleryActivity {
        val main = MainActivityTest.openSignedIn()
        // Takes the first tab past index 1 that has a home URI; first throws if there is none.
        val webTab = main.headerView.menuModels.withIndex().first { (index, tab) -> index > 1 && tab.getHomeUri() != null }.index
        main.tabLayout.getTabAt(webTab)?.select()
        awaitMain { main.headerView.currentScreen is WebViewFragment }
        val fragment = main.headerView.currentScreen as WebViewFragment
        val proxy = shadowOf(fragment.webView).getJavascriptInterface("androidAppUsersProxy") as JavascriptProxy

        proxy.appGallery("GALLERY", encode(GALLERY))
        proxy.appGallery("GALLERY_ITEM", encode(position.toString()))
        var opened: Intent? = null
        awaitMain {
            // Other started activities are used up and skipped until the gallery's intent appears.
            opened = shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == GalleryActivity::class.java.name }
            opened != null
        }
        return Robolectric.buildActivity(GalleryActivity::class.java, opened).setup().get()
    }

    /**
     * NO_WRAP keeps the output on one line; "2" encodes to "Mg==".
     */
    private fun encode(text: String) = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    companion object {
        private const val VIDEO = "https://media.example/hall.mp4"
        private const val TOUR = "https://tour.example/hall"
        // VIDEO and TOUR are interpolated into the entries, so the assertions compare against the
        // same strings the page sends.
        private val GALLERY = """[
            {"type": "photo", "url": "https://media.example/hall.jpg", "position": 0, "title": "The hall"},
            {"type": "videorama", "url": "$VIDEO", "position": 1, "title": "The hall, walking in"},
            {"type": "tour", "url": "$TOUR", "position": 2, "title": "The hall in 360", "screenshot": "https://media.example/hall-360.jpg"}
        ]"""
    }
}

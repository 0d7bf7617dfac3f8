package net.wellavik.launcher.business

import android.preference.PreferenceManager
import com.google.android.gms.gcm.GcmPubSub
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.commons.legacycode.api.models.Result
import net.wellavik.launcher.models.Device
import net.wellavik.launcher.models.Menu
import net.wellavik.launcher.models.User
import net.wellavik.launcher.utils.AppState
import net.wellavik.launcher.utils.MyInstanceIDListenerService
import net.wellavik.launcher.utils.RegistrationIntentService
import net.wellavik.launcher.utils.ApiManager
import net.wellavik.launcher.utils.LayerService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.widget.TabHost
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import net.wellavik.launcher.models.ItemMenu
import net.wellavik.launcher.R
import net.wellavik.launcher.helpers.AnimatedExpandableListView
import net.wellavik.launcher.models.GalleryItem
import net.wellavik.launcher.views.activities.ExternalActivity
import net.wellavik.launcher.views.activities.MainActivity
import net.wellavik.launcher.views.activities.SliderActivity
import net.wellavik.launcher.views.activities.SplashScreen
import net.wellavik.launcher.views.activities.TutorialActivity
import net.wellavik.launcher.views.adapters.MenuAdapter
import net.wellavik.launcher.utils.AppConfig
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

/**
 * The legacy launcher against the stand-in, through its own Retrofit services: a device registers, is
 * bound to a user and unbound again; the default menu loads for a visitor; a push token refresh registers
 * the device through the registration service. Its screens as it starts them: the splash opens the main
 * screen, whose home tab loads the home page with the stand-in's menu and opens the tutorial; a page's
 * gallery opens the slider; a link to another site opens the external screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LegacyLauncherTest.PlatformTabHost::class, LegacyLauncherTest.PlatformTabSpec::class])
class LegacyLauncherTest : StandInBackendTest() {

    /** TabHost as the platform has it: Robolectric's own shadow adds the tabs to the host, not to its TabWidget. */
    @Implements(TabHost::class)
    class PlatformTabHost : ShadowViewGroup()

    /**
     * Declares no methods, so the real TabSpec code runs in place of Robolectric's own shadow for
     * it.
     */
    @Implements(TabHost.TabSpec::class)
    class PlatformTabSpec


    /**
     * The base class closes every screen the test left open before it stops Koin, while their
     * dependencies still resolve.
     */
    @After
    fun stopDependencyInjection() = stopKoin()

    /**
     * Holds one Retrofit callback's outcome. A failure throws an AssertionError wherever the
     * callback is delivered, so a failed request fails the test instead of leaving it waiting.
     */
    private class Answer<T> : Callback<T> {
        var value: T? = null
        // Tells "not answered yet" apart from "answered", because a successful answer can still
        // leave value null.
        var done = false
        override fun success(t: T, response: Response) { value = t; done = true }
        override fun failure(error: RetrofitError) { throw AssertionError(error) }
    }

    /**
     * Starts the request with a new holder, runs the main looper until the callback has fired, and
     * returns its value. awaitMain fails if no answer comes within its time limit.
     */
    private fun <T> call(request: (Answer<T>) -> Unit): T? = Answer<T>().also { request(it); awaitMain { it.done } }.value

    @Test
    fun aDeviceRegistersThenIsBoundAndUnboundAndTheDefaultMenuLoads() {
        // Sets up the service's api before any call is made through it.
        LayerService.init()
        call<Result<Device>> { LayerService.api.registerDevice("token-1", "2.3.3", "custom-1", it) }
        call<Result<Device>> { LayerService.api.bindUser(7, "token-1", it) }
        val device = backend.collection("devices")["token-1"]!!
        assertEquals("custom-1", device["idCustomUser"].asString)
        assertEquals("7", device["userId"].asString)
        call<Result<Device>> { LayerService.api.unbindUser("token-1", it) }
        assertFalse(device.has("userId"))

        // The first double bang covers a null callback value, and the second covers a reply
        // without a result.
        val menu = call<Result<Menu>> { ApiManager.getInstance().api.menuDefault(it) }!!.result!!
        assertEquals("Profile", menu.menu[0].anchor)
        assertFalse(menu.user.isLogged)
    }

    @Test
    fun aTokenRefreshRegistersTheDeviceAndSubscribesItToTheGlobalTopic() {
        // What the legacy MainActivity sets as it opens: the app's context and the user of this device.
        val app = RuntimeEnvironment.getApplication()
        AppState.context = app
        AppState.user = User("custom-2")
        // A token refresh is expected to start the registration service. nextStartedService takes
        // that intent off the application's queue, so it can be read only once.
        Robolectric.buildService(MyInstanceIDListenerService::class.java).create().get().onTokenRefresh()
        val started = shadowOf(app).nextStartedService
        assertEquals(RegistrationIntentService::class.java.name, started.component!!.className)
        // Builds the service from the exact intent the refresh started, so any extras carry over.
        // startCommand passes flags 0 and start id 1.
        Robolectric.buildService(RegistrationIntentService::class.java, started).create().startCommand(0, 1)

        val devices = backend.collection("devices")
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        awaitMain { preferences.getString("sharedPreferencesToken", null)?.let { devices[it] } != null }
        assertEquals("custom-2", devices[preferences.getString("sharedPreferencesToken", null)]!!["idCustomUser"].asString)
        assertTrue("/topics/global" in GcmPubSub.getInstance(app).subscriptions)
    }

    /** The legacy launcher as it starts: the splash, then the main screen it opens. */
    private fun openMain(): MainActivity {
        // setup() takes the splash through create, start, resume and visible, which is when it
        // starts the main screen and finishes itself.
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        val started = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(splash.isFinishing)
        // Building from the splash's intent gives the main screen whatever the splash put in it.
        return Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
    }

    @Test
    fun theSplashOpensTheMainScreenWhoseFirstTabLoadsTheHomePageWithTheMenuAndTheTutorialOnTop() {
        val main = openMain()
        val menu = main.findViewById<AnimatedExpandableListView>(R.id.menuItems)!!
        awaitMain { menu.expandableListAdapter != null }
        assertEquals("Profile", (menu.expandableListAdapter as MenuAdapter).getGroupItem(0).anchor)
        assertEquals(AppConfig.Endpoints.Server.BASE_URL + "/app_menu.php?forceNoChat=1", shadowOf(main.mainFragment.mWebview).lastLoadedUrl)

        // The main screen started the tutorial itself, so its own queue holds that intent.
        val tutorialIntent = shadowOf(main).nextStartedActivity
        assertEquals(TutorialActivity::class.java.name, tutorialIntent.component!!.className)
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java, tutorialIntent).setup().get()
        assertEquals(AppConfig.Endpoints.Server.BASE_URL + "/app_tutorial.php", shadowOf(tutorial.webFragment.mWebview).lastLoadedUrl)
        // The close button finishes the tutorial, which the next line checks.
        tutorial.findViewById<View>(R.id.close)!!.performClick()
        assertTrue(tutorial.isFinishing)
    }

    @Test
    fun aPageGalleryOpensInTheSliderAtThePictureTapped() {
        val home = openMain().mainFragment
        // Two pictures at positions 0 and 1. Opening index 1 must show the slider on its second
        // page, with both pictures in its adapter.
        home.galleryItems = arrayListOf(GalleryItem("image", "http://127.0.0.1/a.jpg", 0, "First", null, null, null),
            GalleryItem("image", "http://127.0.0.1/b.jpg", 1, "Second", null, null, null))
        home.openGallery(1)
        val started = shadowOf(home.activity).nextStartedActivity
        assertEquals(SliderActivity::class.java.name, started.component!!.className)
        val slider = Robolectric.buildActivity(SliderActivity::class.java, started).setup().get()
        assertEquals(1, slider.mViewPager.currentItem)
        assertEquals(2, slider.mViewPager.adapter!!.count)
    }

    @Test
    fun aSubmenuItemWithoutABadgeShowsInTheMenu() {
        // What the legacy screens set as they open: the contexts the menu's rows are built with.
        val app = RuntimeEnvironment.getApplication()
        AppState.context = app
        AppState.applicationContext = app
        val group = ItemMenu().apply { anchor = "Planning"; submenu = listOf(ItemMenu().apply { anchor = "Checklist" }) }
        // Asks for group 0's first child as the last child, with no view to reuse, so the adapter
        // builds the row anew inside a fresh parent.
        val row = MenuAdapter(listOf(group)).getRealChildView(0, 0, true, null, FrameLayout(app))
        assertEquals("Checklist", row.findViewById<TextView>(R.id.textView).text.toString())
    }

    @Test
    fun aLinkToAnotherSiteOpensInTheExternalScreen() {
        val home = openMain().mainFragment
        val link = "https://example.org/wedding-venue"
        // A true result means the page's client takes the link itself rather than loading it in
        // the web view, which here starts the external screen.
        assertTrue(shadowOf(home.mWebview).webViewClient.shouldOverrideUrlLoading(home.mWebview, link))
        val started = shadowOf(home.activity).nextStartedActivity
        assertEquals(ExternalActivity::class.java.name, started.component!!.className)
        val external = Robolectric.buildActivity(ExternalActivity::class.java, started).setup().get()
        assertEquals(link, shadowOf(external.findViewById<WebView>(R.id.observableWebView)).lastLoadedUrl)
    }
}

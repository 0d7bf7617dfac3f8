package net.wellavik.launcher.presentation.screens.main

import com.google.gson.JsonObject
import java.io.File
import java.time.Duration
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.utils.FileDownloadCallback
import stubs.backend.Backend
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.awaitValue
import net.wellavik.planner.multi.onboarding.presentation.activities.home.OnBoardingActivity
import net.wellavik.planner.multi.onboarding.OnBoardingLoginTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.app.Activity
import android.content.Intent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import net.wellavik.launcher.presentation.screens.main.postsignup.PostSignupActivity
import postsignup.PostSignupConfig
import postsignup.PostSignupContract
import android.os.Looper
import android.widget.TextView
import android.widget.ListView
import app.navigation.tabs.SimpleNavigationTab
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import android.view.View
import net.wellavik.launcher.find
import net.wellavik.launcher.touchCentre
import app.res2.ViewIds
import app.endpoints.UrlConfig
import app.cookies.CookieStore
import app.flags4.FeatureFlags
import app.webview.WebViewFragment
import app.javascript.JavascriptProxy
import android.util.Base64
import net.wellavik.launcher.R
import homescreen.HomeFragment
import solnovo.PlannerDeepNavigationController
import androidx.core.view.isVisible
import events.SharedEvents
import livedata.Event
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/**
 * A signed-in user opens the main screen (under the manifest's MainApplication and its Koin graph,
 * the backend stand-in running) and sees the tabs HomeTabs creates, the home tab selected.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun signedInUserSeesTheTabs() {
        val activity = openSignedIn()
        val tabs = activity.headerView.menuModels

        assertEquals(true, activity.isUserLoggedIn())
        // The log-in's session reached the web cookie store that the home, the menu and the web pages read.
        assertTrue(GlobalContext.get().get<CookieStore>().isUserLoggedIn(GlobalContext.get().get<UrlConfig>().domain))
        assertEquals(tabs.size, activity.tabLayout.tabCount)
        tabs.forEachIndexed { index, tab ->
            assertEquals(activity.getString(tab.getTitle()), activity.tabLayout.getTabAt(index)?.text)
        }
        assertEquals(0, activity.tabLayout.selectedTabPosition)
    }

    @Test
    fun otherScreensHideAndShowTheTabBar() {
        val activity = openSignedIn()
        val events = GlobalContext.get().get<SharedEvents>()

        // As a conversation asks when it opens, and again when it closes.
        events.hideBottomBar().postValue(Event(true))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.homeBinding.bottomBar.root.isVisible)
        events.showBottomBar().postValue(Event(true))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.homeBinding.bottomBar.root.isVisible)
    }

    @Test
    fun theBottomAlertAskedForIsShown() {
        val activity = openSignedIn()

        // As the home posts an alert the main call names (title, link, type).
        GlobalContext.get().get<SharedEvents>().bottomAlertEvent()
            .postValue(Event(Triple("Link your partner", "https://elsewhere.example/link", "linkAccounts")))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.getContainer().isVisible)
        assertEquals("Link your partner", activity.getContainer().findViewById<TextView>(ViewIds.text_bottom_action).text)
    }

    @Test
    fun aLinkOpenedWithTheScreenIsRouted() {
        // As DeepLinkActivity and the notifications open the main screen: the link in the "URL" extra, in a second main
        // screen once the user left the first (destroyed). The tests' hosts carry the stand-in's port, so no link counts
        // as the app's own: one of another site goes to the browser.
        val link = "https://elsewhere.example/page"
        ReflectionHelpers.getField<ActivityController<*>>(shadowOf(openSignedIn()), "controller").pause().stop().destroy()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("URL", link)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser?.action)
        assertEquals(link, browser?.dataString)
    }

    @Test
    fun theWebTabsLoadFromTheWebHost() {
        val activity = openSignedIn()
        val webUrl = GlobalContext.get().get<UrlConfig>().webUrl()
        // The inspiration and community tabs (after home and vendors), touched, load their pages from the configured web host,
        // each page under its app bar.
        activity.headerView.menuModels.withIndex().filter { (index, tab) -> index > 1 && tab.getHomeUri() != null }.forEach { (index, _) ->
            activity.tabLayout.getTabAt(index)!!.view.touchCentre(activity::dispatchTouchEvent)
            val page = awaitValue { (activity.headerView.currentScreen as? WebViewFragment)?.takeIf { it.screenState.getPosition() == index } }
            awaitMain { (page.webView?.let { shadowOf(it).lastLoadedUrl } ?: "").startsWith("$webUrl/") }
            assertFillsTheRoomUnderItsAppBar(page)
        }
    }

    /**
     * No floating button shows on the home or a web tab, and the tab bar spans the screen, until a page reports its
     * script action and asks for the button (the tab bar still spans the screen): a touch runs the script on the page, and the
     * page hides it again. A page's "add" action shows on its toolbar.
     */
    @Test
    fun aPagesFloatingButtonRunsItsScript() {
        val activity = openSignedIn()
        val bar = activity.homeBinding.bottomBar
        assertEquals(listOf(false, false, activity.window.decorView.width), listOf(bar.fab.isVisible, bar.secondaryFab.isVisible, activity.tabLayout.width))
        val webTab = activity.headerView.menuModels.withIndex().first { (index, tab) -> index > 1 && tab.getHomeUri() != null }.index
        activity.tabLayout.getTabAt(webTab)!!.view.touchCentre(activity::dispatchTouchEvent)
        val page = awaitValue { (activity.headerView.currentScreen as? WebViewFragment)?.takeIf { it.screenState.getPosition() == webTab } }
        val proxy = shadowOf(page.webView).getJavascriptInterface("androidAppUsersProxy") as JavascriptProxy
        val encode = { text: String -> Base64.encodeToString(text.toByteArray(), Base64.DEFAULT) }
        proxy.appJavascript("JAVASCRIPT", encode("openGuestForm()"), "ic_plus")
        // The action resets the button half a second later (resetTabs).
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(bar.fab.isVisible)

        proxy.appJavascript("SHOW_FLOATING_BUTTON", encode(""), null)
        awaitMain { bar.fab.isVisible }
        // The button leaves the tabs the screen's width (their labels read whole).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(activity.window.decorView.width, activity.tabLayout.width)
        assertEquals(R.drawable.ic_plus, shadowOf(bar.fab.drawable).createdFromResId)
        bar.fab.touchCentre(activity::dispatchTouchEvent)
        awaitMain { shadowOf(page.webView).lastEvaluatedJavascript == "openGuestForm()" }
        proxy.appJavascript("HIDE_FLOATING_BUTTON", encode(""), null)
        awaitMain { !bar.fab.isVisible }
        // A page's "add" action (its secondary one) shows on its toolbar as the filled plus.
        proxy.appJavascript("JAVASCRIPT_NAVBAR", encode("openGuestForm()"), "add")
        awaitMain { page.toolbar?.menu?.findItem(R.drawable.prism_ic_circle_plus_filled) != null }
    }

    @Test
    fun theHomeTabTouchedAgainKeepsTheHome() {
        val activity = openSignedIn()
        val home = activity.headerView.currentScreen as HomeFragment
        // Touched again (twice) on the home: the tab stays on the home it opened with, no web page pushed over it.
        repeat(2) {
            activity.tabLayout.getTabAt(0)!!.view.touchCentre(activity::dispatchTouchEvent)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        assertEquals(listOf(home), GlobalContext.get().get<PlannerDeepNavigationController>().getFragmentListOfTabIndex(0))
        assertTrue(home.isVisible)
    }

    @Test
    fun aTabTouchedWithTheMenuOpenOpensAndTheMenuCloses() {
        val activity = openSignedIn()
        val panel = activity.homeBinding.slidingPanel
        activity.tabLayout.getTabAt(activity.headerView.menuModels.indexOfFirst { it is SimpleNavigationTab })!!.view.touchCentre(activity::dispatchTouchEvent)
        awaitValue { panel.computeScroll(); panel.panelState.takeIf { it == SlidingUpPanelLayout.PanelState.EXPANDED } }

        // The bar stays above the open panel: the vendors tab, touched, is selected and the panel closes.
        activity.tabLayout.getTabAt(VendorsTab)!!.view.touchCentre(activity::dispatchTouchEvent)
        awaitValue { panel.computeScroll(); panel.panelState.takeIf { it == SlidingUpPanelLayout.PanelState.COLLAPSED } }
        assertEquals(VendorsTab, activity.tabLayout.selectedTabPosition)
    }

    @Test
    fun aLinkOfTheAppsSchemeOpensItsPage() {
        // As DeepLinkActivity passes a link of the app's scheme on the web host.
        val config = GlobalContext.get().get<UrlConfig>()
        openSignedIn(Intent().putExtra("URL", "${config.appScheme()}://${config.webHost()}/wedding-ideas/flowers"))

        val screens = GlobalContext.get().get<PlannerDeepNavigationController>()
        awaitMain { ((screens.currentScreen as? WebViewFragment)?.webView?.let { shadowOf(it).lastLoadedUrl } ?: "").startsWith(config.webUrl() + "/wedding-ideas/flowers") }
        assertFillsTheRoomUnderItsAppBar(screens.currentScreen as WebViewFragment)
    }

    @Test
    fun aPageOpenedFromANativeScreenGoesOnTheTab() {
        val activity = openSignedIn()
        val link = GlobalContext.get().get<UrlConfig>().webUrl() + "/wedding-ideas/flowers"

        // As the favourites and vendor lists open a vendor's page.
        activity.headerView.createWebViewFragmentInNativePart(link, 0)
        shadowOf(Looper.getMainLooper()).idle()

        val page = GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as WebViewFragment
        assertEquals(link, page.requireArguments().getString("WebViewFragment\$Url"))
    }

    @Test
    fun aDownloadedFileOpensAsContentTheViewerMayRead() {
        val activity = openSignedIn()
        // As DownloadHelper leaves a page's download in the screen's cache, handed to the main screen's download listener.
        val file = File(activity.cacheDir, "menu.pdf").apply { writeText("Menu") }
        (activity.headerView.tabListener as FileDownloadCallback).onDownloaded(activity, file)

        val view = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(listOf("content", Intent.FLAG_GRANT_READ_URI_PERMISSION), listOf(view.data?.scheme, view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION))
        assertEquals("Menu", activity.contentResolver.openInputStream(view.data!!)!!.reader().readText())
    }

    @Test
    fun theMenuTabsRowsShowAndATappedRowOpensItsPage() {
        val activity = openSignedIn()
        // The tab bar's menu tab opens the more menu; the panel slides a step each time it is drawn, which each try does.
        activity.tabLayout.getTabAt(activity.headerView.menuModels.indexOfFirst { it is SimpleNavigationTab })!!.view.touchCentre(activity::dispatchTouchEvent)
        val panel = activity.homeBinding.slidingPanel
        awaitValue { panel.computeScroll(); panel.panelState.takeIf { it == SlidingUpPanelLayout.PanelState.EXPANDED } }
        val titles = { activity.homeBinding.panelContent.find(ListView::class.java)!!.let { list -> (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(ViewIds.title)?.takeIf { title -> title.isShown && title.height > 0 } } } }
        awaitMain { titles().map { it.text.toString() } == listOf("Profile", "Settings", "Tools") }

        // Tapped as a user does, through the window: the row's page opens on the web host, under its app bar.
        titles()[1].touchCentre(activity::dispatchTouchEvent)
        val link = GlobalContext.get().get<UrlConfig>().webUrl() + "/settings"
        // The list performs the tap once its pressed state has shown (a delayed message): the clock moves on as it waits.
        val page = awaitValue { (GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? WebViewFragment)?.takeIf { it.requireArguments().getString("WebViewFragment\$Url") == link } }
        assertFillsTheRoomUnderItsAppBar(page)
    }

    @Test
    fun aRegistrationOpensThePostSignupLayerAndTheStepPickedOpens() {
        // Remote config lets the layer show, as the splash's fetch activates it.
        System.setProperty("planner.remote_config.show_post_signup_layer", "true")
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        try {
            // As the onboarding opens the main screen after a registration.
            val activity = openSignedIn(Intent().putExtra("ONBOARDING_EVENT_REGISTER_SUCCESS", true).putExtra("ONBOARDING_EVENT_REGISTER_USER_NAME", "Ana"))
            val layer = awaitValue { shadowOf(activity).nextStartedActivityForResult }
            assertEquals(PostSignupActivity::class.java.name, layer.intent.component?.className)
            val config = layer.intent.getSerializableExtra(PostSignupContract.POST_SIGN_UP_CONFIG) as PostSignupConfig
            assertEquals("Welcome, Ana!", config.layerTitle)

            shadowOf(activity).receiveResult(layer.intent, Activity.RESULT_OK, Intent().putExtra(PostSignupContract.ITEM_URL, config.itemWebsiteAction))
            val page = awaitValue { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? WebViewFragment }
            assertEquals(config.itemWebsiteAction, page.requireArguments().getString("WebViewFragment\$Url"))
        } finally {
            System.clearProperty("planner.remote_config.show_post_signup_layer")
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
        }
    }

    companion object {
        private const val VendorsTab = 1

        /**
         * The page's web view has the room under its app bar: measured to it, from the app bar's foot. (Under Robolectric a
         * web view's frame stays 0x0 whatever room it is given: WebView.setFrame goes to its provider, a stand-in that does
         * nothing, so a touch can't land on it.)
         */
        fun assertFillsTheRoomUnderItsAppBar(page: WebViewFragment) {
            val root = awaitValue { page.view?.takeIf { it.height > 0 && !it.isLayoutRequested } }
            val appBar = root.findViewById<View>(ViewIds.appBar)
            val webView = page.webView!!
            assertTrue(root.height > appBar.height && appBar.height > 0)
            assertEquals(appBar.bottom, webView.top)
            assertEquals(root.width to root.height - appBar.height, webView.measuredWidth to webView.measuredHeight)
        }

        /**
         * The main screen as a registered user opens it: logged in from the onboarding (log in, email and password),
         * which opens the main screen. The user is the one the test stored as ana@example.com (given a password if it
         * has none), else one stored here as the stand-in's sign-up stores a bride.
         */
        fun openSignedIn(intent: Intent? = null): MainActivity {
            val user = Backend.pointed().collection("users").getOrPut("ana@example.com") {
                JsonObject().apply {
                    addProperty("id", "7"); addProperty("mail", "ana@example.com"); addProperty("name", "Ana")
                    add("profile", JsonObject().apply { addProperty("ownerRole", "bride") })
                }
            }
            if (!user.has("password")) user.addProperty("password", "secret12")
            OnBoardingLoginTest.startFacebookSdk()
            val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
            // The safe click listeners ignore taps in the device's first second of uptime.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            onboarding.viewBinding.home.onLoginClick!!.invoke()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            onboarding.viewBinding.login.apply {
                email = "ana@example.com"
                password = user.get("password").asString
                onSubmitClick!!.invoke()
            }
            val main = awaitValue { shadowOf(onboarding).nextStartedActivity }
            assertEquals(MainActivity::class.java.name, main.component?.className)
            // The remote flags' in-app defaults, as the splash registers them before it opens the main screen.
            GlobalContext.get().get<FeatureFlags>().createBillingClient(false).blockingAwait()
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent ?: main).setup().get()
            // The start's menu, read with the session's cookies, names the user.
            awaitMain { activity.headerView.tabsModel.getMoreMenuView().userMenu?.isLogged == true }
            return activity
        }
    }
}

/*
 * Collects the main screen's homeEvents while the more menu's login button opens a LoginDialog.
 * The test then calls showPostSignupLayer on the dialog web view's LoginJavascriptProxy and checks
 * that a ManagePostSignupLayer event carrying the decoded name arrived.
 */
package net.wellavik.planner.multi.auth

import android.os.Looper
import android.util.Base64
import android.widget.Button
import app.home.events.HomeEvent
import app.javascript.LoginJavascriptProxy
import app.login.LoginDialog
import app.main.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A sign-up in the main screen's login dialog: the page's showPostSignupLayer (the new user's name,
 * Base64) reaches the main screen as the same post-signup event the web tabs' call raises.
 */
@RunWith(RobolectricTestRunner::class)
class PostSignupFromLoginTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun loginPageAsksForThePostSignupLayer() {
        val activity = MainActivityTest.openSignedIn()
        val events = mutableListOf<HomeEvent>()
        // With Dispatchers.Unconfined, collection starts at once on this thread, so no event sent
        // after this line is missed; the cast fails if headerView is not a MainViewModel.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { (activity.headerView as MainViewModel).homeEvents.collect { events += it } }
        activity.headerView.tabsModel.getMoreMenuView().findViewById<Button>(R.id.more_menu_login_button).performClick()
        // Runs the click's posted work so that the dialog exists before getLatestDialog is called.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as LoginDialog
        val proxy = shadowOf(dialog.loginWebView).getJavascriptInterface("androidAppUsersProxy") as LoginJavascriptProxy

        // "Ana" encodes to "QW5h"; the event must carry it decoded back to "Ana".
        proxy.showPostSignupLayer(Base64.encodeToString("Ana".toByteArray(), Base64.DEFAULT))
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelled only after idling, so events posted by the call are collected first, and the
        // collector does not outlive the test.
        collector.cancel()

        // The message lists the events that did arrive; the membership check uses the event's
        // equals.
        assertTrue(events.toString(), HomeEvent.ManagePostSignupLayer("Ana") in events)
    }
}

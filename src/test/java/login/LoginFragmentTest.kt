package login

import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.Base64
import app.flags4.FeatureFlags
import app.javascript.JavascriptProxy
import app.webview.WebViewFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import login.databinding.IncludedHeaderBinding
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.R
import net.wellavik.launcher.presentation.screens.main.MainActivity
import net.wellavik.planner.multi.auth.activities.auth.AuthActivity
import net.wellavik.planner.multi.auth.activities.resetpassword.ResetPasswordActivity
import net.wellavik.planner.multi.onboarding.OnBoardingLoginTest
import net.wellavik.planner.multi.onboarding.presentation.activities.home.OnBoardingActivity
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
import org.robolectric.shadows.ShadowActivity
import session.UserProvider
import signup.SignUpFragment
import java.time.Duration

/**
 * A user who skipped the onboarding logs in where a web tab's page asks for it (its openLogin bridge call opens the auth
 * screen on the login form): email and password of a user the stand-in knows; the auth screen hands the session back and the
 * main screen takes that user as logged in. Its forgot password opens the reset screen though the page gave no dimensions.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun knownUserLogsInWhereAPageAsks() {
        backend.collection("users")["eva@example.com"] = JsonObject().apply {
            addProperty("id", "9")
            addProperty("mail", "eva@example.com")
            addProperty("password", "secret12")
        }
        val (main, asked) = openAuthFromAPage(register = false)
        val auth = Robolectric.buildActivity(AuthActivity::class.java, asked.intent).setup().get()
        // The safe click listeners ignore taps in the device's first second of uptime.
        idle(2000)
        IncludedHeaderBinding.bind(auth.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().requireView()).apply {
            loginEmail.text = "eva@example.com"
            loginPassword.text = "secret12"
            assertFalse(loginPassword.contentDescription.contains("secret12"))
            OnBoardingLoginTest.touch(auth, loginButton)
        }
        awaitMain { idle(100); auth.isFinishing }

        shadowOf(main).receiveResult(asked.intent, shadowOf(auth).resultCode, shadowOf(auth).resultIntent)
        awaitMain { GlobalContext.get().get<UserProvider>().getUser().isLogged }
        assertEquals("9", GlobalContext.get().get<UserProvider>().getUser().userId)
    }

    @Test
    fun forgotPasswordOpensTheResetScreenWhereThePageGaveNoDimensions() {
        val (_, asked) = openAuthFromAPage(register = false)
        val auth = Robolectric.buildActivity(AuthActivity::class.java, asked.intent).setup().get()
        idle(2000)
        val login = auth.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single()
        OnBoardingLoginTest.touch(auth, IncludedHeaderBinding.bind(login.requireView()).loginResetPassword)
        idle(100)

        assertEquals(ResetPasswordActivity::class.java.name, shadowOf(auth).nextStartedActivityForResult.intent.component?.className)
    }

    @Test
    fun aLoginRebuiltByTheSystemHandsItsDimensionsToTheResetScreen() {
        OnBoardingLoginTest.startFacebookSdk()
        val first = Robolectric.buildActivity(FragmentActivity::class.java)
        first.get().setTheme(R.style.AppTheme)
        first.setup().get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, LoginFragment.create("vendors", mapOf("section" to "vendors"), null), "login").commitNow()

        // As when the process is restored: a new screen from the saved state alone.
        val saved = Bundle()
        first.pause().stop().saveInstanceState(saved).destroy()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup(saved).get()
        idle(2000)
        val login = activity.supportFragmentManager.findFragmentByTag("login")!!
        IncludedHeaderBinding.bind(login.requireView()).loginResetPassword.performClick()

        val reset = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(mapOf("section" to "vendors"), reset.getSerializableExtra("authCustomDimensions"))
    }

    @Test
    fun theSignUpFormOpenedFromTheLogInStaysWhenTheScreenTurns() {
        val (_, asked) = openAuthFromAPage(register = false)
        val auth = Robolectric.buildActivity(AuthActivity::class.java, asked.intent).setup()
        idle(2000)
        // The log-in's sign-up link, then the screen rebuilt as a rotation rebuilds it.
        val link = IncludedHeaderBinding.bind(auth.get().supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().requireView()).subtitle
        (link.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(link) }
        idle(100)
        auth.recreate()
        idle(100)
        assertTrue(auth.get().supportFragmentManager.fragments.single() is SignUpFragment)
    }

    companion object {
        /**
         * The auth screen's request as a web tab's page makes it (its openLogin, or openSignUp when [register]) for a user who
         * skipped the onboarding: the main screen and the request it started.
         */
        fun openAuthFromAPage(register: Boolean): Pair<MainActivity, ShadowActivity.IntentForResult> {
            OnBoardingLoginTest.startFacebookSdk()
            val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
            idle(1000)
            onboarding.viewBinding.skip.performClick()
            val start = awaitValue { shadowOf(onboarding).nextStartedActivity }
            // The remote flags' in-app defaults, as the splash registers them before it opens the main screen.
            GlobalContext.get().get<FeatureFlags>().createBillingClient(false).blockingAwait()
            val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
            val webTab = main.headerView.menuModels.withIndex().first { (index, tab) -> index > 1 && tab.getHomeUri() != null }.index
            main.tabLayout.getTabAt(webTab)!!.select()
            idle(100)
            val proxy = shadowOf((main.headerView.currentScreen as WebViewFragment).webView).getJavascriptInterface("androidAppUsersProxy") as JavascriptProxy
            val data = Base64.encodeToString("""{"response":{"referrer":{"section":"vendors","url":"/vendors"},"guid":"g-1"}}""".toByteArray(), Base64.DEFAULT)
            if (register) proxy.openSignUp(data) else proxy.openLogin(data)
            return main to awaitValue {
                generateSequence { shadowOf(main).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == AuthActivity::class.java.name }
            }
        }

        private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }
}

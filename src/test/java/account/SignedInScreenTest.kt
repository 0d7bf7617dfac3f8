package account

import account.deactivation.UserSettingsFragment
import android.os.Looper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding4.BannerScreenBinding
import app.usermenu.UserProfileSheet
import homescreen.HomeFragmentTest
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.find
import net.wellavik.launcher.rowWith
import net.wellavik.planner.multi.home.presentation.views.HomeScreenToolbar
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A signed-in user's screens, on the backend stand-in: signed in through the app (MainActivityTest.openSignedIn),
 * the screen reached from the main screen as the user taps it (the home's toolbar opens the user menu, whose
 * entries open the settings, the notifications and the feedback).
 */
abstract class SignedInScreenTest : StandInBackendTest() {

    @After
    fun stop() {
        stopKoin()
        listOf("users", "appReviews", "conversations").forEach { backend.collection(it).clear() }
    }

    /** Signs in and taps the home toolbar's menu: the user menu, once it lists the stand-in's entries. */
    internal fun openUserMenu(): UserProfileSheet {
        val home = HomeFragmentTest.openSignedInHome()
        awaitMain { home.viewModel.state.menuEvent.value != null }
        val toolbar = home.requireView().find(HomeScreenToolbar::class.java)!!
        tapAndSettle { (toolbar.menu as MenuBuilder).performItemAction(toolbar.menu.getItem(1), 0) }
        return awaitValue { (home.childFragmentManager.findFragmentByTag(UserProfileSheet::class.java.name) as? UserProfileSheet)?.takeIf { (it.entries()?.adapter?.itemCount ?: 0) > 1 } }
    }

    /** Taps the user menu's entry [title]. */
    internal fun UserProfileSheet.tap(title: String) = tapAndSettle { entries()!!.rowWith(title)!!.performClick() }

    /** The account settings, from the user menu's "Settings" entry, once they show the user's email. */
    protected fun openSettings(): UserSettingsFragment {
        val menu = openUserMenu()
        menu.tap("Settings")
        return awaitValue {
            menu.childFragmentManager.fragments.filterIsInstance<UserSettingsFragment>().singleOrNull()
                ?.takeIf { settings -> settings.view?.let { BannerScreenBinding.bind(it).eighthText.text.toString() } == "ana@example.com" }
        }
    }

    /** A started activity in the app's theme, to show a screen on that needs no session. */
    protected fun themedActivity(): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    /** Taps (past the click guard's first second), then lets the stand-in answer: runs the main looper until [done] holds. */
    protected fun tapAndSettle(done: () -> Boolean = { true }, tap: () -> Unit) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()
        }
    }

    private fun UserProfileSheet.entries() = view?.find(RecyclerView::class.java)
}

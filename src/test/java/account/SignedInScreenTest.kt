package account

import account.deactivation.UserSettingsFragment
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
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
import net.wellavik.launcher.touchCentre
import net.wellavik.planner.multi.home.presentation.views.HomeScreenToolbar
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A signed-in user's screens, on the backend stand-in: signed in through the app (MainActivityTest.openSignedIn),
 * the screen reached from the main screen as the user touches it (the home toolbar's menu opens the user menu, whose
 * entries open the settings, the notifications and the feedback), each tap a finger through the window.
 */
abstract class SignedInScreenTest : StandInBackendTest() {

    @After
    fun stop() {
        stopKoin()
        listOf("users", "appReviews", "conversations").forEach { backend.collection(it).clear() }
    }

    /** Signs in and touches the home toolbar's menu: the user menu, once it lists the stand-in's entries. */
    internal fun openUserMenu(): UserProfileSheet {
        val home = HomeFragmentTest.openSignedInHome()
        awaitMain { home.viewModel.state.menuEvent.value != null }
        val toolbar = home.requireView().find(HomeScreenToolbar::class.java)!!
        val menu = awaitValue { toolbar.find(ActionMenuItemView::class.java) { it.text.toString() == home.getString(R.string.home_toolbar_menu) } }
        touch(menu, home.requireActivity()::dispatchTouchEvent)
        return awaitValue { (home.childFragmentManager.findFragmentByTag(UserProfileSheet::class.java.name) as? UserProfileSheet)?.takeIf { (it.entries()?.adapter?.itemCount ?: 0) > 1 } }
    }

    /** Touches the user menu's entry [title] (the list scrolled till it shows). */
    internal fun UserProfileSheet.tap(title: String) {
        val list = entries()!!
        val text = awaitValue {
            list.find(TextView::class.java) { it.text.toString() == title }.also { if (it == null) list.scrollBy(0, list.height / 2) }
        }
        touch(generateSequence(text as View) { it.parent as? View }.first { it.parent === list }, this)
    }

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

    /**
     * A finger down and up on [view]'s centre through the window [dispatch] belongs to, its screen scrolled to show
     * it first, as a user scrolls to it; then lets the stand-in answer as [tapAndSettle] does.
     */
    protected fun touch(view: View, dispatch: (MotionEvent) -> Boolean, done: () -> Boolean = { true }) = tapAndSettle(done) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        view.touchCentre(dispatch)
    }

    /** The user menu (a dialog) the settings, the notifications or the feedback show in. */
    protected fun Fragment.sheet() = requireParentFragment() as DialogFragment

    /** [touch] through [dialog]'s window. */
    protected fun touch(view: View, dialog: DialogFragment, done: () -> Boolean = { true }) = touch(view, dialog.requireDialog()::dispatchTouchEvent, done)

    /** The action [id] of [toolbar]'s menu, as the toolbar shows it. */
    protected fun action(toolbar: Toolbar, id: Int): View = toolbar.find(ActionMenuItemView::class.java) { it.itemData.itemId == id }!!

    /** [toolbar]'s back (navigation) button. */
    protected fun back(toolbar: Toolbar): View = toolbar.find(ImageButton::class.java) { it.contentDescription == toolbar.navigationContentDescription }!!

    private fun UserProfileSheet.entries() = view?.find(RecyclerView::class.java)
}

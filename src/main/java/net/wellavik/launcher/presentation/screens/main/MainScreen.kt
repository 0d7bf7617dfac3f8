/*
 * Declares what the main screen offers its collaborators: scheduling refreshes, reloading tabs and
 * content, handling the session and login, showing snack bars, and access to its header,
 * sliding-panel binding, tab layout and chat dialog.
 */
package net.wellavik.launcher.presentation.screens.main

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import app.binding2.SlidingPanelBinding
import app.chat.ChatDialog
import com.google.android.material.tabs.TabLayout
import app.main.MainView
import net.wellavik.core.core_domain_tracking.domain.entities.OriginZone
import snackbar.AppSnackBar

interface MainScreen {

    fun scheduleRefresh(delay: Int)
    fun showTabs()
    fun clearSession()
    /**
     * The listener parameters have defaults, but openSignup and originZone come after them, so
     * callers that leave out the listeners must pass those two by name.
     */
    fun showAuthScreen(
        onUserHasLoggedListener: () -> Unit,
        onLoginDialogManuallyClosedListener: (() -> Unit)? = null,
        onCancelListener: DialogInterface.OnCancelListener? = null,
        openSignup: Boolean,
        originZone: OriginZone
    )

    fun refreshTabs()
    fun isUserLoggedIn(): Boolean
    fun reloadContent()

    fun showSnackBar(
        text: String? = null,
        url: String? = null,
        type: AppSnackBar.SnackBarType,
        origin: String = ""
    )

    val headerView: MainView
    val homeBinding: SlidingPanelBinding
    val tabLayout: TabLayout
    val bottomBar: AppCompatActivity
    val chatDialog: ChatDialog?
}

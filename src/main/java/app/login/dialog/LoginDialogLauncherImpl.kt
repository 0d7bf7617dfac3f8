/*
 * Implements LoginDialogLauncher by building a new LoginDialog on every show call. The dialog
 * receives the constructor's services plus the caller's callbacks. The newest dialog is kept in
 * one field that dismiss and isShowing act on. Within show, the keyboard mode is set first, then
 * the dialog is built, given its cancel listener and only then shown.
 */
package app.login.dialog

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity as ActivityHolder
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import app.login.LoginDialog
import urls.UrlRulesHolder
import session.UserProvider
import app.util.input.KeyboardHelper
import app.webview2.UserAgentUtils
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import net.wellavik.launcher.utils.WebNavigationUtils

class LoginDialogLauncherImpl(
    private val activity: ActivityHolder,
    private val endpointsConfig: UrlConfig,
    private val networkManager: NetworkManager,
    private val userProvider: UserProvider,
    private val flagSystemManager: FeatureFlags,
    private val urlsProvider: UrlRulesHolder,
    private val commonWebUtils: UserAgentUtils,
    private val webUtils: WebNavigationUtils,
    private val preferencesProvider: PreferencesProvider,
    private val keyboardUtils: KeyboardHelper,
    private val onTrackNative: ((String) -> Unit)?,
    private val onShowPostSignupLayer: ((String) -> Unit)?
): LoginDialogLauncher {

    /**
     * Null until the first show, so dismiss does nothing and isShowing returns false before then.
     * Each show overwrites it, leaving only the latest dialog reachable.
     */
    private var dialog: LoginDialog? = null

    override fun dismiss() {
        dialog?.dismiss()
    }

    override fun show(
        onUserHasLoggedListener: () -> Unit,
        onLoginDialogManuallyClosedListener: (() -> Unit)?,
        onCancelListener: DialogInterface.OnCancelListener?,
        openSignup: Boolean
    ) {
        // Runs before the dialog is created, so the activity's keyboard setting is already in
        // place when the dialog appears.
        keyboardUtils.setAdjustResize(activity)
        // A fresh dialog is built on each call; the previous reference is replaced, not dismissed
        // here.
        dialog = LoginDialog(
            activity = activity,
            onUserHasLoggedListener = onUserHasLoggedListener,
            onLoginDialogManuallyClosedListener = onLoginDialogManuallyClosedListener,
            openSignup = openSignup,
            endpointsConfig,
            networkManager = networkManager,
            userProvider,
            urlsProvider = urlsProvider,
            flagSystemManager = flagSystemManager,
            commonWebUtils = commonWebUtils,
            webUtils = webUtils,
            preferencesProvider = preferencesProvider,
            keyboardUtils = keyboardUtils,
            onTrackNative = onTrackNative,
            onShowPostSignupLayer = onShowPostSignupLayer
        )

        // The listener is attached before show so a cancel right after display is delivered; a
        // null listener is passed through as is.
        setCancelListener(onCancelListener)
        dialog?.show()
    }

    private fun setCancelListener(onCancelListener: DialogInterface.OnCancelListener?) {
        dialog?.setOnCancelListener(onCancelListener)
    }

    /**
     * Reports false when no dialog has been shown yet.
     */
    override fun isShowing(): Boolean = dialog?.isShowing ?: false
}

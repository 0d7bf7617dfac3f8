/*
 * Contract for showing a login dialog with login, manual-close and cancel callbacks, and for
 * dismissing or querying it.
 */
package app.login.dialog

import android.content.DialogInterface

interface LoginDialogLauncher {
    fun dismiss()
    fun show(
        onUserHasLoggedListener: (() -> Unit),
        onLoginDialogManuallyClosedListener: (() -> Unit)?,
        onCancelListener: DialogInterface.OnCancelListener?,
        openSignup: Boolean
    )
    fun isShowing(): Boolean
}

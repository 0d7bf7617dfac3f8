/*
 * Checks the installed app version against the host's view model and, when the model says so, asks
 * the host to show its update layer. It also builds an update alert whose two buttons report the
 * user's choice back to that same view model. The host supplies both the view model and the way
 * the layer is shown. The helper keeps no state of its own between calls.
 */
package app.appupdate

import android.content.Context
import android.content.DialogInterface
import app.attributes2.AccessibilityStrings
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.appVersion
import com.bravatec.android.lib.android.extensions.openPlayStore
import com.bravatec.android.lib.android.extensions.showAlertDialog

interface AppUpdateHost {
    val viewModel: UpdateViewModel
    fun showAppLayer(context: Context)

    object AppUpdateHelper {
        // The reset step runs before the layer check, so the show decision for this version is
        // made after any reset has happened.
        fun checkAppUpdate(host: AppUpdateHost, context: Context) = with(host) {
            val updateViewModel = viewModel
            val appVersion = context.appVersion
            if (updateViewModel.isNewAppUpdate(appVersion)) {
                updateViewModel.resetIfRecommendedVersion(appVersion)
            }
            if (updateViewModel.shouldShowAppLayer(appVersion)) {
                showAppLayer(context)
            }
        }

        // The positive button opens the store and records the update click. The negative button
        // records the close. Each handler dismisses the dialog itself.
        fun showUpdateAlert(host: AppUpdateHost, context: Context) {
            val title = context.resources.getString(AccessibilityStrings.updateAppTitle)
            val message = context.resources.getString(AccessibilityStrings.updateAppMessage)
            val updateButton = AlertDialogButton(AccessibilityStrings.updateAppButton) { dialog, _ ->
                onUpdateClicked(context, host, dialog)
            }
            context.showAlertDialog(
                titleString = title,
                messageString = message,
                negativeButton = AlertDialogButton(
                    AccessibilityStrings.close
                ) { dialog, _ ->
                    onCloseClicked(host, dialog)
                },
                positiveButton = updateButton
            )
        }

        private fun onUpdateClicked(
            context: Context,
            host: AppUpdateHost,
            dialog: DialogInterface
        ) {
            context.openPlayStore()
            // The click is recorded only after the store launch call returns.
            host.viewModel.onUpdateClicked()
            dialog.dismiss()
        }

        private fun onCloseClicked(
            host: AppUpdateHost,
            dialog: DialogInterface
        ) = with(host) {
            viewModel.onCloseClicked()
            dialog.dismiss()
        }
    }
}

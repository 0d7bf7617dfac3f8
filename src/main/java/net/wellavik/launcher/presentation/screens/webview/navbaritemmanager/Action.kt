/*
 * Models what a nav bar button does when tapped: a web action holding a JavaScript string, or a
 * native share or open-modal action. @Keep preserves the class and field names that JSON mapping
 * reads.
 */
package net.wellavik.launcher.presentation.screens.webview.navbaritemmanager

import androidx.annotation.Keep

@Keep
sealed class Action {
    @Keep
    class WebAction(
        val jsAction: String
    ) : Action()

    @Keep
    sealed class NativeAction : Action() {
        @Keep
        class ShareContent(
            val text: String,
            val dialogTitle: String?,
            val subject: String?,
            val gaTrackClick: String?
        ) : NativeAction()

        @Keep
        class OpenModal(
            val url: String
        ) : NativeAction()
    }
}

/*
 * Handles a retry on the deep-link entry screen. It either opens the upgrade layer or forwards the
 * link to the main screen, and in both cases it then reruns the Play Services check, stops the
 * timer and finishes itself.
 */
package net.wellavik.launcher.presentation.screens.deeplink

import android.content.Intent
import android.net.Uri
import app.bucketing.EntryActivity

class DeepLinkActivity : EntryActivity() {

    override fun onRetryRequested() {
        hideActionBar()

        if (mainEntryPresenter.isResolved()) {
            navigator.openUpgradeLayer()
        } else {
            val intentToResolve = Intent().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                // Here intent is this activity's launching intent, not the one being built. Its
                // data URI is forwarded as a string under the "URL" extra.
                intent?.let { sourceIntent ->
                    sourceIntent.data?.let { putExtra("URL", it.toString()) }

                    sourceIntent.extras?.get(Intent.EXTRA_REFERRER)?.let {
                        // The referrer is copied onto intentToResolve, so it travels with the
                        // forwarded intent.
                        if (it is Uri) putExtra(Intent.EXTRA_REFERRER, it)
                    }
                }
            }

            navigator.openMainWithIntent(intentToResolve)
        }

        with(mainEntryPresenter) {
            retryPlayServicesCheck()
        }

        stopTimer()
        finish()
    }
}

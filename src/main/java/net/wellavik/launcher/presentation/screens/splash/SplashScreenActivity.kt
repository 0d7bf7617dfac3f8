/*
 * Routes the app once the entry screen's retry runs, then closes the splash. onRetryRequested
 * first checks whether mainEntryPresenter reports resolved. If so, it opens the upgrade layer. If
 * not, it uses a deferred deep link (when the flag enables it) or the launching intent.
 * handleIntent then chooses between onboarding and the main screen. Dependencies arrive through
 * lazy Koin inject delegates.
 */
package net.wellavik.launcher.presentation.screens.splash

import android.annotation.SuppressLint
import android.content.Intent
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.deeplink.DeepLinkHandler
import app.bucketing.EntryActivity
import app.flags4.FeatureFlags
import net.wellavik.launcher.presentation.screens.deeplink.DeepLinkActivity
import org.koin.android.ext.android.inject

@SuppressLint("CustomSplashScreen")
class SplashScreenActivity : EntryActivity(), DeepLinkHandler {
    private val config: FeatureFlags by inject()
    private val analytics: AnalyticsUtils by inject()
    private val preferences: PreferencesProvider by inject()

    override fun getPreferencesProvider() = preferences

    override fun onRetryRequested() {
        hideActionBar()

        if (mainEntryPresenter.isResolved()) {
            navigator.openUpgradeLayer()
        } else {
            if (config.isDeferredDeepLinkEnabled) {
                // When the deferred link is valid, its url is tracked before DeepLinkActivity
                // opens with the link data. Otherwise routing falls back to the launching intent.
                handleDeferredDeepLink(
                    onValidDeepLink = { url, data ->
                        analytics.track("splash_valid_ddl", mapOf("url" to url))
                        startDeepLinkActivity(DeepLinkActivity::class.java, data, false)
                    },
                    onNoDDLManagementNeeded = { handleIntent(intent) },
                )
            } else {
                handleIntent(intent)
            }
        }

        // These three calls run after every branch above, so the splash is finished once a route
        // has been chosen.
        mainEntryPresenter.retryPlayServicesCheck()
        stopTimer()
        finish()
    }

    private fun handleIntent(intent: Intent) {
        if (mainEntryPresenter.isAvailable().not()) {
            navigator.openOnboarding()
        } else {
            when {
                intent.action == Intent.ACTION_VIEW || intent.isComingFromWidget() -> {
                    navigator.openMainWithIntent(intent)
                }

                else -> {
                    // A missing extras bundle, a missing U key and an empty string all lead to
                    // openMain below.
                    val link = intent.extras?.getString("U")

                    if (link.isNullOrEmpty())
                        navigator.openMain()
                    else
                        navigator.openMainWithUrl(link)
                }
            }
        }
    }
}

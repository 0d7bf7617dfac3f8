/*
 * Shows the vendor-reviews Compose screen from parcelable arguments in the launching intent and
 * returns a redirection URL to the caller. Tracking JavaScript taken from those arguments runs
 * through AnalyticsUtils when the screen shows and on each button action. The main button finishes
 * with result code 2, the secondary button with code 1, and close or back finishes without setting
 * a result.
 */
package net.wellavik.launcher.presentation.bralaria.ui

import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils

import org.koin.android.ext.android.inject

import app.gesture.ColorRes

import bralaria.VendorReviews as VendorReviewsInputArguments
import bralaria.VendorReviews

class BralaRiaActivity : ComponentActivity() {

    val analyticsUtils: AnalyticsUtils by inject()

    /**
     * On Tiramisu or newer, the typed getParcelable overload is used, and older versions use the
     * untyped call. The value is null when the intent, its extras or the key is missing.
     */
    private val inputArguments: VendorReviewsInputArguments? by lazy {
        if (isTiramisuOrGreater) {
            intent?.extras?.getParcelable(
                "bralaRiaInputArguments",
                VendorReviewsInputArguments::class.java
            )
        } else {
            intent?.extras?.getParcelable("bralaRiaInputArguments")
        }
    }

    /**
     * True when the arguments are absent, or when the vendors list is null or has no items.
     */
    private val isListEmpty: Boolean by lazy { inputArguments?.vendors.isNullOrEmpty() }

    private val showJavascript by lazy { inputArguments?.trackingParams?.show?.javascript }
    private val clickJavascript by lazy { inputArguments?.buttons?.close?.trackingParams?.click?.getJavascript() }
    private val secondaryClickJavascript by lazy { inputArguments?.buttons?.main?.trackingParams?.click?.getJavascript() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Surface(
                modifier = Modifier
                    .fillMaxSize(),
                color = colorResource(id = ColorRes.background)
            ) {
                // Without arguments, only the background surface is drawn, and back still finishes
                // the activity.
                inputArguments?.let { inputArguments ->
                    showJavascript?.let { trackInWebView(it) }
                    // The main button's tracking script comes from the click callback itself,
                    // while the secondary button uses the precomputed script from the main
                    // button's tracking params.
                    VendorReviews(
                        inputArguments = inputArguments,
                        isListEmpty = isListEmpty,
                        onCtaClick = { url, trackingJs ->
                            trackingJs?.let { trackInWebView(it) }
                            setResultAndFinish(2, url)
                        },
                        onSecondaryCtaClick = { url ->
                            secondaryClickJavascript?.let { trackInWebView(it) }
                            setResultAndFinish(1, url)
                        },
                        onClose = ::trackAndFinish
                    )
                }
            }
        }
        // Back presses take the same path as the close button, so the close-click script runs
        // before finishing.
        onBackPressedDispatcher.addCallback { trackAndFinish() }
    }

    private fun trackAndFinish() {
        clickJavascript?.let { trackInWebView(it) }
        finish()
    }

    /**
     * The caller reads the URL under "bralaRiaOutputArguments", and the value can be null.
     */
    private fun setResultAndFinish(resultCode: Int, redirectionUrl: String?) {
        setResult(
            resultCode, Intent().putExtras(
                Bundle().apply { putString("bralaRiaOutputArguments", redirectionUrl) }
            )
        )
        finish()
    }

    private fun trackInWebView(javascript: String) { analyticsUtils.trackInWebView(javascript) }
}

/*
 * Shows a full-screen upgrade prompt whose image, texts and button target come from FeatureFlags
 * values rather than fixed strings. attachBaseContext applies a locale built from the app's
 * default language and region strings before the base context is attached. Then onCreate inflates
 * the layout and bindViews fills it.
 */
package net.wellavik.launcher.presentation.screens.updatinglayer

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.sendIntentUrl
import com.bravatec.android.lib.android.extensions.setLocale
import com.bravatec.android.lib.design_system.extension.setSafeOnClickListener
import androidx.appcompat.app.AppCompatActivity as ActivityHolder
import app.flags4.FeatureFlags
import org.koin.android.ext.android.inject
import resources.AppStrings
import app.res.LayoutIds
import resources.ResourceIds

class UpgradeLayerActivity : ActivityHolder() {
    private val config: FeatureFlags by inject()

    override fun attachBaseContext(newBase: Context) {
        val language = newBase.getString(AppStrings.defaultLanguage)
        val region = newBase.getString(AppStrings.defaultRegion)

        newBase.setLocale(language, region)

        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.upgradeLayer)

        bindViews()
    }

    private fun bindViews() {
        with(config) {
            // Each lookup is null-safe, so a layout lacking one of these ids just skips that
            // binding.
            findViewById<ImageView>(ResourceIds.updateLayerImage)?.apply {
                loadUrl(source)
            }
            findViewById<TextView>(ResourceIds.updateLayerTitle)?.apply {
                text = region
            }
            findViewById<TextView>(ResourceIds.updateLayerDescription)?.apply {
                text = subtitle
            }
            findViewById<TextView>(ResourceIds.updateLayerButton)?.apply {
                text = environment
                // A tap passes buildVersion to sendIntentUrl on the activity context, through the
                // safe click listener wrapper rather than a plain one.
                setSafeOnClickListener { this@UpgradeLayerActivity.sendIntentUrl(buildVersion) }
            }
        }
    }
}

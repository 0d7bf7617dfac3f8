/*
 * Starts the screens that can follow the entry screen: main (plain, with a caller's intent, or
 * with a URL extra), onboarding, and the upgrade layer, each launched from the given context.
 */
package app.bucketing

import android.content.Context
import android.content.Intent
import net.wellavik.launcher.presentation.screens.main.MainActivity
import net.wellavik.launcher.presentation.screens.updatinglayer.UpgradeLayerActivity
import net.wellavik.planner.multi.onboarding.presentation.activities.home.OnBoardingActivity

class EntryNavigator(private val context: Context) {

    fun openMain() {
        context.startActivity(Intent().setClass(context, MainActivity::class.java))
    }

    fun openMainWithIntent(intent: Intent) {
        // Changes the caller's intent in place, keeping its extras, data and flags but sending it
        // to MainActivity.
        intent.setClass(context, MainActivity::class.java)
        context.startActivity(intent)
    }

    fun openMainWithUrl(url: String) {
        with(Intent()) {
            setClass(context, MainActivity::class.java)
            // MainActivity receives the address under the extra key "URL".
            putExtra("URL", url)
            context.startActivity(this)
        }
    }

    fun openOnboarding() {
        context.startActivity(Intent().setClass(context, OnBoardingActivity::class.java))
    }

    fun openUpgradeLayer() {
        context.startActivity(Intent().setClass(context, UpgradeLayerActivity::class.java))
    }
}

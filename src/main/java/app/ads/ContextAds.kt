/*
 * Context extensions that start the MobileAds SDK, pass its status to an optional callback, and
 * store the restricted data processing flag as an int in default shared preferences.
 */
package app.ads

import android.content.Context
import com.bravatec.android.lib.base.extensions.toInt
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus

fun Context.initAds(initDone: ((InitializationStatus) -> Unit)? = null) {
    MobileAds.initialize(this) {
        initDone?.invoke(it)
    }
}

fun Context.setRestrictedDataProcessing(isActive: Boolean) {
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
    sharedPreferences.edit().putInt("gad_rdp", isActive.toInt).apply()
}

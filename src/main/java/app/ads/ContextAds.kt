package app.ads

import android.content.Context
import com.bravatec.android.lib.base.extensions.toInt
import pd.n_2
import ud.b_2

/**
 * The callback is optional; without one, initialization still runs.
 */
fun Context.initAds(initDone: ((b_2) -> Unit)? = null) {
    n_2.a(this) {
        initDone?.invoke(it)
    }
}

fun Context.setRestrictedDataProcessing(isActive: Boolean) {
    val sharedPreferences = d6.b_2.a(this)
    // Stored as an int, 1 when active, through the toInt extension.
    sharedPreferences.edit().putInt("gad_rdp", isActive.toInt).apply()
}

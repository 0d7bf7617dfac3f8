package app.context

import android.content.Context
import com.bravatec.android.lib.android.extensions.isAppInstalled
import com.bravatec.android.lib.android.extensions.openApp

/**
 * What the screens ask of the device through the application context: whether another app is
 * installed, and opening it.
 */
class ContextTracker(private val context: Context) {

    fun isAppInstalled(appPackage: String): Boolean = context.isAppInstalled(appPackage)

    fun openApp(appPackage: String) = context.openApp(appPackage)
}

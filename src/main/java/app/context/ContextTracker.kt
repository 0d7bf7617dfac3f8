package app.context

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import com.bravatec.android.lib.android.extensions.isAppInstalled
import com.bravatec.android.lib.android.extensions.openApp

/**
 * What the screens ask of the device through the application context: whether another app is
 * installed, opening it, the clipboard and the device's name.
 */
class ContextTracker(private val context: Context) {

    fun isAppInstalled(appPackage: String): Boolean = context.isAppInstalled(appPackage)

    fun openApp(appPackage: String) = context.openApp(appPackage)

    fun copyToClipboard(label: String, text: String) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText(label, text))
    }

    /** The device as a support message names it: maker, model and Android version. */
    fun getDeviceInfo(): String = "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}"
}

package app.sdk

import android.os.Build
import android.os.ext.SdkExtensions

object SdkExtensionVersion {
    /**
     * Returns the version of the AdServices SDK extension, or 0 below Android 11.
     */
    fun getExtensionVersion(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // SdkExtensions exists only from Android 11 (R), so it is read only behind this check.
            Extension.version
        } else {
            0
        }

    object Extension {
        /**
         * Read again on every access; nothing is cached.
         */
        val version: Int
            get() {
                // 1000000 identifies the AdServices extension
                return SdkExtensions.getExtensionVersion(
                    1000000,
                )
            }
    }
}

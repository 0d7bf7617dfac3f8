/*
 * Reads SDK extension levels once at class load and checks preview codenames, so callers can gate
 * features on platform and extension versions without calling SdkExtensions themselves.
 */
package app.compat

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

object SdkVersion {
    /**
     * Each level is read once when the object initialises; on devices below R, where SdkExtensions
     * is absent, it is 0.
     */
    @JvmField
    val ANDROID_R_EXTENSION_VERSION: Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ExtensionVersion.getExtensionVersion(Build.VERSION_CODES.R) else 0

    @JvmField
    val ANDROID_S_EXTENSION_VERSION: Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ExtensionVersion.getExtensionVersion(Build.VERSION_CODES.S) else 0

    @JvmField
    val ANDROID_T_EXTENSION_VERSION: Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ExtensionVersion.getExtensionVersion(Build.VERSION_CODES.TIRAMISU) else 0

    @JvmField
    val AD_SERVICES_EXTENSION_VERSION: Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ExtensionVersion.getExtensionVersion(1000000) else 0

    /**
     * Kept in its own R-only object so the SdkExtensions call stays apart from code that also runs
     * on older devices.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    object ExtensionVersion {
        @Suppress("WRONG_CONSTANT")
        @DoNotInline
        fun getExtensionVersion(extension: Int): Int {
            return SdkExtensions.getExtensionVersion(extension)
        }
    }

    /**
     * Release builds report "REL" and never match; otherwise the comparison ignores case, so
     * "Tiramisu" against codename "TIRAMISU" compares equal and gives true.
     */
    @JvmStatic
    fun isCodenameAtLeast(codename: String, buildCodename: String): Boolean {
        return if ("REL" == buildCodename) {
            false
        } else buildCodename.uppercase().compareTo(codename.uppercase()) >= 0
    }

    /**
     * Returns `true` when running on T or later, including T previews.
     */
    @JvmStatic
    val isTiramisuOrLater: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            true
        } else Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 &&
                isCodenameAtLeast("Tiramisu", Build.VERSION.CODENAME)
}

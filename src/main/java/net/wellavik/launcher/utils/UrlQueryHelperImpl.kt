/*
 * Reads query parameters with Android's Uri parser and maps parse exceptions to fixed fallbacks.
 */
package net.wellavik.launcher.utils

import android.net.Uri

class UrlQueryHelperImpl: UrlQueryHelper {
    override fun getQueryParameter(url: String?, queryParameter: String): String? {
        return try {
            Uri.parse(url).getQueryParameter(queryParameter)
        } catch (exception: Exception) {
            ""
        }
    }

    override fun isChangePassUrl(url: String?): Boolean {
        return try {
            val changePassword = Uri.parse(url).getQueryParameter("changePass")
            changePassword == "1"
        } catch (exception: Exception) {
            false
        }
    }
}

/*
 * Declares query-string lookups on possibly null URL strings.
 */
package net.wellavik.launcher.utils

interface UrlQueryHelper {
    fun getQueryParameter(url: String?, queryParameter: String): String?
    fun isChangePassUrl(url: String?): Boolean
}

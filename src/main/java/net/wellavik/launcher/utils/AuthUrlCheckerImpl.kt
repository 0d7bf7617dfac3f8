/*
 * Classifies URLs by plain substring matching and decides whether two authsolic URLs carry the
 * same authsolic query value. Query parsing is left to the injected UrlQueryHelper.
 */
package net.wellavik.launcher.utils

import android.text.TextUtils

class AuthUrlCheckerImpl(
    private val urlUtils: UrlQueryHelper,
) : AuthUrlChecker {
    /**
     * Both markers must appear somewhere in the string, in any order or position.
     */
    override fun isAuthRequestUrl(url: String?): Boolean {
        return url != null && url.contains("authsolic") && url.contains("ureq.php")
    }

    override fun isSameAuthUrl(lastRequestUrl: String?, currentRequestUrl: String?): Boolean {
        if (!isAuthSolicUrl(lastRequestUrl)) {
            return false
        }
        if (!isAuthSolicUrl(currentRequestUrl)) {
            return false
        }
        val lastRequestUrlParam: String? = extractAuthSolicParam(lastRequestUrl)
        val currentRequestUrlParam: String? = extractAuthSolicParam(currentRequestUrl)
        // An absent or empty value in the last URL gives false. So two URLs without an authsolic
        // value, or whose parsing produced the empty string that UrlQueryHelperImpl returns on an
        // exception, never count as the same.
        return if (TextUtils.isEmpty(lastRequestUrlParam)) {
            false
        } else {
            TextUtils.equals(lastRequestUrlParam, currentRequestUrlParam)
        }
    }

    override fun isAuthSolicUrl(url: String?): Boolean {
        return url != null && url.contains("authsolic")
    }

    private fun extractAuthSolicParam(url: String?): String? {
        return urlUtils.getQueryParameter(
            url,
            "authsolic"
        )
    }
}

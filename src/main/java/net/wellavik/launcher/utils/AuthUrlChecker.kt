/*
 * Declares checks that classify URLs by authsolic markers and compare two such URLs.
 */
package net.wellavik.launcher.utils

interface AuthUrlChecker {
    fun isAuthRequestUrl(url: String?): Boolean
    fun isSameAuthUrl(lastRequestUrl: String?, currentRequestUrl: String?): Boolean
    fun isAuthSolicUrl(url: String?): Boolean
}

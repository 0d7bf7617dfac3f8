/*
 * Declares the Facebook sign-in contract: suspend calls to log in and fetch the user's profile, a
 * logout call, and a default helper that hashes the app's signing certificates.
 */
package com.bravatec.android.lib.oauth.managers.facebook

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.bravatec.android.lib.oauth.managers.model.UserInfo
import java.security.MessageDigest
import com.facebook.AccessToken

interface FacebookManager {

    suspend fun login(): AccessToken

    suspend fun getUserInfo(accessToken: AccessToken? = null): UserInfo?

    fun logout()

    /**
     * Returns one Base64 digest per signing certificate; any failure while reading the package or
     * hashing stops the loop and returns the digests gathered so far, possibly none.
     */
    fun getFacebookHashKey(context: Context): List<String> {
        val hashKeys = mutableListOf<String>()

        try {
            val info =
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)

            info?.signatures?.forEach { signature ->
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val hashKey = Base64.encodeToString(md.digest(), Base64.DEFAULT)
                hashKeys.add(hashKey)
            }
        } catch (error: Throwable) {
            // Nothing to do
        }

        return hashKeys
    }
}

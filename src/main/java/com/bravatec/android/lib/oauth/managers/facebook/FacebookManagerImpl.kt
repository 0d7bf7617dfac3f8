package com.bravatec.android.lib.oauth.managers.facebook

import android.app.Activity
import android.os.Bundle
import com.bravatec.android.lib.oauth.R
import com.bravatec.android.lib.oauth.extensions.getFacebookAvatarUrl
import com.bravatec.android.lib.oauth.managers.model.UserInfo
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import m9.a_2
import m9.j0_2
import m9.m_2
import m9.o_2
import m9.s_2
import ma.d0_2
import ma.f0_2
import xj.e_2

internal class FacebookManagerImpl(
    private val loginManager: d0_2,
    private val callbackManager: m_2,
    private val activity: Activity
) : FacebookManager {

    override suspend fun getUserInfo(accessToken: a_2?): UserInfo? {
        // Resumes exactly once: with an exception on a null response or a response error,
        // otherwise with the parsed user or null.
        return suspendCoroutine { continuation ->
            j0_2.y(accessToken) { fbUser, response ->
                if (response == null) {
                    continuation.resumeWithException(NullPointerException())
                } else {
                    response.b()?.let {
                        // Falls back to NullPointerException when the error carries no exception
                        // of its own.
                        continuation.resumeWithException(it.e() ?: NullPointerException())
                    } ?: run {
                        // The access token and avatar URL are written into the user JSON so the
                        // parse below fills UserInfo.accessToken and avatar.
                        val avatar = fbUser
                            ?.put("accessToken", accessToken?.l())
                            ?.let { user ->
                                val id = user.getString("id")
                                user.put("avatar", id.getFacebookAvatarUrl())
                            }
                            ?.toString()
                            ?.let { e_2().k(it, UserInfo::class.java) }

                        continuation.resume(avatar)
                    }
                }
            }.apply {
                // Limits the request to the fields UserInfo reads besides the ones added above.
                val parameters = Bundle()
                parameters.putString("fields", "id,name,email")
                G(parameters)
                l()
            }
        }
    }

    override suspend fun login(): a_2 {
        return suspendCancellableCoroutine { continuation ->
            loginManager.l()

            loginManager.p(callbackManager, object : o_2<f0_2> {
                override fun onSuccess(result: f0_2) {
                    // Skips resuming if the caller's coroutine was already cancelled.
                    if (continuation.isActive) {
                        continuation.resume(result.a())
                    }
                }

                override fun onCancel() {
                    continuation.resumeWithException(FacebookManagerError.Canceled)
                }

                override fun onError(error: s_2) {
                    continuation.resumeWithException(error)
                }
            })

            // Requested permissions come from a string-array resource.
            val permissions = activity.resources.getStringArray(R.array.thirdparty_login_permissions).toList()
            loginManager.k(activity, permissions)
        }
    }

    override fun logout() {
        loginManager.l()
    }
}

/*
 * Implements Facebook login and profile lookup by turning the SDK's callback APIs into suspend
 * functions. login registers a callback on the shared LoginManager and CallbackManager, then
 * starts the permission dialog from the held activity. The token it returns can be passed to
 * getUserInfo, which runs a Graph me request and maps the JSON onto UserInfo with Gson.
 */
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
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.gson.Gson

internal class FacebookManagerImpl(
    private val loginManager: LoginManager,
    private val callbackManager: CallbackManager,
    private val activity: Activity
) : FacebookManager {

    /**
     * Fails with the response's exception, or with NullPointerException when there is no response
     * or the error has no exception; resumes with null when the Graph user object is null.
     */
    override suspend fun getUserInfo(accessToken: AccessToken?): UserInfo? {
        return suspendCoroutine { continuation ->
            GraphRequest.newMeRequest(accessToken) { fbUser, response ->
                if (response == null) {
                    continuation.resumeWithException(NullPointerException())
                } else {
                    response.error?.let {
                        continuation.resumeWithException(it.exception ?: NullPointerException())
                    } ?: run {
                        // Adds accessToken and a derived avatar to the Graph JSON so its keys
                        // match UserInfo's properties; the value is the parsed UserInfo, not just
                        // an avatar.
                        val avatar = fbUser
                            ?.put("accessToken", accessToken?.token)
                            ?.let { user ->
                                val id = user.getString("id")
                                user.put("avatar", id.getFacebookAvatarUrl())
                            }
                            ?.toString()
                            ?.let { Gson().fromJson(it, UserInfo::class.java) }

                        continuation.resume(avatar)
                    }
                }
            }.apply {
                val parameters = Bundle()
                // Only id, name and email are requested, so the JSON carries no password.
                parameters.putString("fields", "id,name,email")
                this.parameters = parameters
                executeAsync()
            }
        }
    }

    override suspend fun login(): AccessToken {
        return suspendCancellableCoroutine { continuation ->
            loginManager.logOut()

            loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    if (continuation.isActive) {
                        continuation.resume(result.accessToken)
                    }
                }

                override fun onCancel() {
                    // Cancellation is thrown from login as FacebookManagerError.Canceled, so
                    // callers can tell it apart from SDK errors.
                    continuation.resumeWithException(FacebookManagerError.Canceled)
                }

                override fun onError(error: FacebookException) {
                    continuation.resumeWithException(error)
                }
            })

            // Read permissions come from the thirdparty_login_permissions string array resource.
            val permissions = activity.resources.getStringArray(R.array.thirdparty_login_permissions).toList()
            loginManager.logInWithReadPermissions(activity, permissions)
        }
    }

    override fun logout() {
        loginManager.logOut()
    }
}

/*
 * Profile model kept by @Keep so its property names survive shrinking and Gson can fill them by
 * name.
 */
package com.bravatec.android.lib.oauth.managers.model

import androidx.annotation.Keep

@Keep
class UserInfo constructor(
    val id: String?,
    val accessToken: String? = null,
    val password: String? = null,
    val name: String?,
    val email: String?,
    val avatar: String?
)
